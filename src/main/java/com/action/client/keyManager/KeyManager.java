/*
 * Tracks key input as a fixed array of KeyModel slots indexed by logical IDBKey codes. keyHanddle
 * converts a raw code and routes it to keyPressed or keyReleased, which set a slot to PRESSED or
 * move it from PRESSED to RELEASED. The game polls with the is...Pressed methods, optionally
 * clearing slots, and cycle wipes every slot back to NOTHING. keyPressed also compares each press
 * with the previous one to raise double-press and combo flags. init must run first, and all slot
 * and flag state is static, so every instance shares it.
 */
package com.action.client.keyManager;

public class KeyManager {
	/**
	 * Created by init with IDBKey.DBKEY_MAX entries. It stays null until then, so any slot access
	 * before init throws.
	 */
	private static KeyModel handleKeyList[];
	public static KeyManager instance;
	public static final byte DIR_UP               = 0;
	public static final byte DIR_DOWN             = 1;
	public static final byte DIR_LEFT             = 2;
	public static final byte DIR_RIGHT            = 3;
	/**
	 * These are sequential ids, not bit flags. GAME_A_PRESSED (5) is compared directly with key
	 * codes in keyPressed and keyReleased, where 5 is also DBKEY_NUM5.
	 */
	public static final byte DOWN_PRESSED         = 1;
	public static final byte LEFT_PRESSED         = 2;
	public static final byte RIGHT_PRESSED        = 3;
	public static final byte FIRE_PRESSED         = 4;
	public static final byte GAME_A_PRESSED       = 5;
	public static final byte GAME_B_PRESSED       = 6;
	public static final byte GAME_C_PRESSED       = 7;
	public static final byte GAME_D_PRESSED       = 8;
	private static final byte SOFT_FIRST_PRESSED    = 9;
	private static final byte SOFT_LAST_PRESSED     = 10;
	/**
	 * These are not final. Menu and OK both default to the first soft value (9), and back defaults
	 * to the last (10).
	 */
	public static byte BUTTON_MENU_PRESSED   = SOFT_FIRST_PRESSED;
	public static byte BUTTON_OK_PRESSED     = SOFT_FIRST_PRESSED;
	public static byte BUTTON_BACK_PRESSED   = SOFT_LAST_PRESSED;

	public static final byte UP_PRESSED           = 0;

	/**
	 * 控制器点按键的偏移
	 */
	public static final byte KEY_UP                  = 1;
	public static final byte KEY_DOWN                = 2;
	public static final byte KEY_LEFT                = 3;
	public static final byte KEY_RIGHT               = 4;
	public static final byte KEY_FIRE                = 5;
	public static final byte KEY_LEFT_SOFT           = 6;
	public static final byte KEY_RIGHT_SOFT          = 7;
	public static final int  KEY_NULL                = -1;
	public static final int  KEY_NUM1                = '1';
	public static final int  KEY_NUM2                = '2';
	public static final int  KEY_NUM3                = '3';
	public static final int  KEY_NUM4                = '4';
	public static final int  KEY_NUM5                = '5';
	public static final int  KEY_NUM6                = '6';
	public static final int  KEY_NUM7                = '7';
	public static final int  KEY_NUM8                = '8';
	public static final int  KEY_NUM9                = '9';
	public static final int  KEY_NUM0                = '0';
	/**
	 * Each value is the digit plus 11: '1' gives 1 + 11 = 12 and '0' gives 11, so the ten values
	 * run from 11 to 20.
	 */
	public static final byte KEY_NUM1_PRESSED        = KEY_NUM1 - '0' + 11;
	public static final byte KEY_NUM2_PRESSED        = KEY_NUM2 - '0' + 11;
	public static final byte KEY_NUM3_PRESSED        = KEY_NUM3 - '0' + 11;
	public static final byte KEY_NUM4_PRESSED        = KEY_NUM4 - '0' + 11;
	public static final byte KEY_NUM5_PRESSED        = KEY_NUM5 - '0' + 11;
	public static final byte KEY_NUM6_PRESSED        = KEY_NUM6 - '0' + 11;
	public static final byte KEY_NUM7_PRESSED        = KEY_NUM7 - '0' + 11;
	public static final byte KEY_NUM8_PRESSED        = KEY_NUM8 - '0' + 11;
	public static final byte KEY_NUM9_PRESSED        = KEY_NUM9 - '0' + 11;
	public static final byte KEY_NUM0_PRESSED        = KEY_NUM0 - '0' + 11;
	public static final int  KEY_STAR                = '*';
	public static final byte KEY_STAR_PRESSED        = KEY_STAR - '*' + 22;
	public static final int  KEY_POUND               = '#';
	public static final byte KEY_POUND_PRESSED       = KEY_POUND - '#' + 21;

	static KeyManager keyManager = new KeyManager();

	/**
	 * Set when the same key is pressed twice within 300 ms. Unlike the combo flags, it stays set
	 * until clearContinueKey or clearAllKey resets it.
	 */
	private static boolean s_isContinuationKey;
	private static boolean s_isContinuationKey2;       //右
	private static boolean s_isContinuationKey3;       //左
	private static boolean s_isContinuationKey4;       //下
	private static boolean s_isContinuationKey5;
	private static boolean s_isContinuationKey6;
	private static boolean s_isContinuationKey7;
	public static boolean s_isKeyDown_num5OrOk = false;

	/**
	 * 上次按键时间
	 */
	public static long m_keyTime;
	/**
	 * -100 marks that no key has been pressed yet. Codes are stored as absolute values, so this
	 * value cannot return after the first press.
	 */
	private static int  m_codeKey = -100;
	public KeyManager() {
		super();
	}
	public boolean isKeyContinuePressed = false;
	public static KeyManager getKeyManagerInstance() {
		return keyManager;
	}

	/**
	 * Must run before cycle, any key event or any query. Calling it again replaces every slot and
	 * drops any pending presses.
	 */
	public void init(){
		handleKeyList = new KeyModel[IDBKey.DBKEY_MAX];
		for( int i = 0; i < IDBKey.DBKEY_MAX; i++ )
		{
			handleKeyList[i] = new KeyModel();
		}
	}

	/**
	 * Returns every slot to NOTHING. A press therefore stays visible only until the next call,
	 * unless keyPressed marks it again.
	 */
	public void cycle(){
		for( byte t_i = 0; t_i < IDBKey.DBKEY_MAX; t_i++ ){
			if( handleKeyList[t_i].action != IDBKey.ACTION_NOTHING ){
				handleKeyList[t_i].action = IDBKey.ACTION_NOTHING;
			}
		}
	}

	public void keyPressed(int keyCode){
		keyCode = Math.abs( keyCode );

		// On the very first press there is no earlier key to pair with, so the code only records
		// the key and the time.
		if( m_codeKey == -100 ){
			m_codeKey = keyCode;
			m_keyTime = System.currentTimeMillis();
		} else{
			// 无相同按键
			if( m_codeKey != keyCode || m_codeKey != KEY_NUM1 && m_codeKey != KEY_NUM3 &&
					m_codeKey != KEY_UP && m_codeKey != KEY_NUM5 && m_codeKey != KEY_FIRE ){
				// The enclosing test passes for a key that differs from the previous one. It also
				// passes for a repeat of any code other than KEY_NUM1, KEY_NUM3, KEY_UP, KEY_NUM5
				// or KEY_FIRE. Codes routed through keyHanddle are already logical, so there
				// KEY_UP and KEY_FIRE equal DBKEY_NUM1 and DBKEY_NUM5.
				if( m_codeKey == keyCode ){
					// Same key within 300 ms of the previous press. For example, presses at 1000
					// ms and 1250 ms differ by 250 and count as a double press.
					if( System.currentTimeMillis() - m_keyTime < 300 ){
						s_isContinuationKey = true;
					}
				} else if( System.currentTimeMillis() - m_keyTime < 300 ){
					// Combos need two different keys, in this order, within 300 ms. Right (6 or
					// RIGHT) then 3 sets flag 2; left (4 or LEFT) then 3 sets flag 3.
					if( ( m_codeKey == IDBKey.DBKEY_NUM6 || m_codeKey == IDBKey.DBKEY_RIGHT ) &&
							keyCode == IDBKey.DBKEY_NUM3 ){
						s_isContinuationKey2 = true;
					}
					if( ( m_codeKey == IDBKey.DBKEY_NUM4 || m_codeKey == IDBKey.DBKEY_LEFT ) &&
							keyCode == IDBKey.DBKEY_NUM3 ){
						s_isContinuationKey3 = true;
					}
					// Previous key 5 or OK, then down (value 2 or DBKEY_DOWN), sets flag 4;
					// because 2 also equals DBKEY_NUM2, a logical 2 matches too. Previous key 5 or
					// OK, then right (6 or RIGHT), sets flag 5.
					if( ( ( m_codeKey == GAME_A_PRESSED || m_codeKey == IDBKey.DBKEY_OK ) &&
							( keyCode == KEY_DOWN || keyCode == IDBKey.DBKEY_DOWN ) )
							){
						s_isContinuationKey4 = true;
					}
					//GAME_A_PRESSED == 5
					if( ( m_codeKey == GAME_A_PRESSED || m_codeKey == IDBKey.DBKEY_OK ) &&
							( keyCode == IDBKey.DBKEY_NUM6 || keyCode == IDBKey.DBKEY_RIGHT ) ){
						s_isContinuationKey5 = true;
					}
				}
			}
			//本次按键值赋给下一次
			m_codeKey = keyCode;
			// Updated on every later press, whether or not a flag was raised, so the 300 ms window
			// is always measured from the immediately preceding press.
			m_keyTime = System.currentTimeMillis();
		}
		// Only the slot update is locked; the pairing state above is changed outside the lock.
		synchronized (this) {
			// Codes beyond the slot range, such as unconverted character codes, are recorded in
			// slot 0 (DBKEY_NOTHING), which isKeyNullPressed reads.
			if( keyCode >= handleKeyList.length ){
				keyCode = 0;
			}

			if( handleKeyList[keyCode].action != IDBKey.ACTION_PRESSED ){
				handleKeyList[keyCode].action = IDBKey.ACTION_PRESSED;
			}
		}
	}
	/**
	 * Clears the four directions, the four diagonals and the rocker. Through clearKey's pairing,
	 * this also clears digits 2, 4, 6 and 8.
	 */
	public static void clearAllDirKey(){
		clearKey( IDBKey.DBKEY_UP );
		clearKey( IDBKey.DBKEY_DOWN );
		clearKey( IDBKey.DBKEY_LEFT );
		clearKey( IDBKey.DBKEY_RIGHT );

		clearKey( IDBKey.DBKEY_LEFT_UP );
		clearKey( IDBKey.DBKEY_RIGHT_UP );
		clearKey( IDBKey.DBKEY_RIGHT_DOWN );
		clearKey( IDBKey.DBKEY_LEFT_DOWN );

		clearKey( IDBKey.DBKEY_ROCKER );
	}
	/**
	 * Reports the double-press flag without resetting it; clearContinueKey resets it.
	 */
	public boolean isKeyContinuePressed() {
		boolean f = false;
		if(s_isContinuationKey){
			f = true;
		}
		return f;
	}
	/**
	 * One-shot read: returns true once for each left-then-3 combo and resets the flag.
	 */
	public boolean isKey_left_num3(){
		boolean f = false;
		if(s_isContinuationKey3){
			f = true;
			s_isContinuationKey3 = false;
		}
		return f;
	}
	public boolean isKey_right_num3(){
		boolean f = false;
		if(s_isContinuationKey2){
			f = true;
			s_isContinuationKey2 = false;
		}
		return f;
	}
	public void clearContinueKey(){
		s_isContinuationKey = false;
	}
	/**
	 * One-shot read of the OK-then-down combo, resetting its flag.
	 */
	public static boolean isKey_Ok_Down(){
		boolean f = false;
		if(s_isContinuationKey4){
			f = true;
			s_isContinuationKey4 = false;
		}
		return f;
	}
	public static boolean isKey_Ok_Right(){
		boolean f = false;
		if(s_isContinuationKey5){
			f = true;
			s_isContinuationKey5 = false;
		}
		return f;
	}

	/**
	 * Maps raw digit characters, directions, fire and soft keys to logical codes. Any other value
	 * passes through as its absolute value. Logical codes above 7 therefore stay unchanged, but 1
	 * to 7 are remapped as raw directions.
	 */
	public void keyHanddle(boolean isKeyDown, int keyCode) {
		int t_keyCode = Math.abs(keyCode);
		switch (t_keyCode) {
		case KEY_NUM1:      t_keyCode = IDBKey.DBKEY_NUM1; break;
		case KEY_NUM2:      t_keyCode = IDBKey.DBKEY_NUM2; break;
		case KEY_NUM3:      t_keyCode = IDBKey.DBKEY_NUM3; break;
		case KEY_NUM4:      t_keyCode = IDBKey.DBKEY_NUM4; break;
		case KEY_NUM5:      t_keyCode = IDBKey.DBKEY_NUM5; break;
		case KEY_NUM6:      t_keyCode = IDBKey.DBKEY_NUM6; break;
		case KEY_NUM7:      t_keyCode = IDBKey.DBKEY_NUM7; break;
		case KEY_NUM8:      t_keyCode = IDBKey.DBKEY_NUM8; break;
		case KEY_NUM9:      t_keyCode = IDBKey.DBKEY_NUM9; break;
		case KEY_NUM0:      t_keyCode = IDBKey.DBKEY_NUM0; break;
		case KEY_UP:        t_keyCode = IDBKey.DBKEY_UP; break;
		case KEY_DOWN:      t_keyCode = IDBKey.DBKEY_DOWN; break;
		case KEY_LEFT:      t_keyCode = IDBKey.DBKEY_LEFT; break;
		case KEY_RIGHT:     t_keyCode = IDBKey.DBKEY_RIGHT; break;
		case KEY_FIRE:      t_keyCode = IDBKey.DBKEY_OK; break;
		case KEY_LEFT_SOFT:   t_keyCode = IDBKey.DBKEY_LS; break;
		case KEY_RIGHT_SOFT:   t_keyCode = IDBKey.DBKEY_RS;break;
		}

		if( isKeyDown ){
			keyPressed( t_keyCode );
		} else{
			keyReleased( t_keyCode );
		}
	}

	public void keyReleased(int keyCode){
		keyCode = Math.abs( keyCode );
		if( keyCode == KeyManager.GAME_A_PRESSED || keyCode == IDBKey.DBKEY_OK ){
			s_isKeyDown_num5OrOk = false;
		}

		synchronized (this) {
			if( keyCode >= handleKeyList.length ){
				keyCode = 0;
			}

			// Only a pressed slot becomes RELEASED. A release with no recorded press, or one
			// arriving after cycle has wiped the slot, leaves the slot at NOTHING.
			if( handleKeyList[keyCode].action == IDBKey.ACTION_PRESSED ){
				handleKeyList[keyCode].action = IDBKey.ACTION_RELEASED;
			}
		}
	}

	/**
	 * Resets every flag and slot but keeps m_codeKey and m_keyTime, so the next press can still
	 * pair with the one before this call.
	 */
	public static void clearAllKey(){
		s_isContinuationKey = false;
		s_isContinuationKey2 = false;
		s_isContinuationKey3 = false;
		s_isContinuationKey4 = false;
		s_isContinuationKey5 = false;
		s_isContinuationKey6 = false;
		s_isContinuationKey7 = false;
		for( int i = 0; i < IDBKey.DBKEY_MAX; i++ ){
			handleKeyList[i].action = IDBKey.ACTION_NOTHING;
		}
	}

	// 数字键与对应的方向键/确定键一起清除
	public static void clearKey(int HoldKey){
		// Digits 5, 2, 8, 4 and 6 share a pair with OK, UP, DOWN, LEFT and RIGHT, and clearing
		// either member clears both. HoldKey must be below DBKEY_MAX, or the lookup at the end
		// throws.
		if( HoldKey == IDBKey.DBKEY_NUM5 || HoldKey == IDBKey.DBKEY_OK ){
			handleKeyList[IDBKey.DBKEY_NUM5].action = IDBKey.ACTION_NOTHING;
			handleKeyList[IDBKey.DBKEY_OK].action = IDBKey.ACTION_NOTHING;
		} else if( HoldKey == IDBKey.DBKEY_NUM2 || HoldKey == IDBKey.DBKEY_UP ){
			handleKeyList[IDBKey.DBKEY_NUM2].action = IDBKey.ACTION_NOTHING;
			handleKeyList[IDBKey.DBKEY_UP].action = IDBKey.ACTION_NOTHING;
		} else if( HoldKey == IDBKey.DBKEY_NUM8 || HoldKey == IDBKey.DBKEY_DOWN ){
			handleKeyList[IDBKey.DBKEY_NUM8].action = IDBKey.ACTION_NOTHING;
			handleKeyList[IDBKey.DBKEY_DOWN].action = IDBKey.ACTION_NOTHING;
		} else if( HoldKey == IDBKey.DBKEY_NUM4 || HoldKey == IDBKey.DBKEY_LEFT ){
			handleKeyList[IDBKey.DBKEY_NUM4].action = IDBKey.ACTION_NOTHING;
			handleKeyList[IDBKey.DBKEY_LEFT].action = IDBKey.ACTION_NOTHING;
		} else if( HoldKey == IDBKey.DBKEY_NUM6 || HoldKey == IDBKey.DBKEY_RIGHT ){
			handleKeyList[IDBKey.DBKEY_NUM6].action = IDBKey.ACTION_NOTHING;
			handleKeyList[IDBKey.DBKEY_RIGHT].action = IDBKey.ACTION_NOTHING;
		}

		// Clears the requested slot itself, which covers keys that have no pair.
		if( handleKeyList[HoldKey].action != IDBKey.ACTION_NOTHING ){
			handleKeyList[HoldKey].action = IDBKey.ACTION_NOTHING;
		}
	}

	/**
	 * Slot 0 collects out-of-range codes from keyPressed, so this reports a press that had no
	 * known slot.
	 */
	public static boolean isKeyNullPressed( boolean isClear ){
		boolean result = false;
		if( getHandleHoldKey( IDBKey.DBKEY_NOTHING ) ){
			if( isClear ){
				clearKey( IDBKey.DBKEY_NOTHING );
			}
			return true;
		}
		return result;
	}

	public static boolean isKeyNumPressed(int holdKey, boolean isClear){
		boolean result = false;
		if( getHandleHoldKey( holdKey ) ){
			if( isClear ){
				clearKey( holdKey );
				clearKey( holdKey );
			}
			result = true;
		}
		return result;
	}

	public static boolean isDownPressed(boolean isClear){
		boolean result = false;
		// Digit 8 and DOWN count as the same input; clearKey pairs them, so clearing either clears
		// both.
		if( getHandleHoldKey( IDBKey.DBKEY_NUM8 ) || getHandleHoldKey( IDBKey.DBKEY_DOWN ) ){
			if( isClear ){
				clearKey( IDBKey.DBKEY_NUM8 );
				clearKey( IDBKey.DBKEY_DOWN );
			}
			result = true;
		}
		return result;
	}

	public static boolean isUpPressed(boolean isClear){
		boolean result = false;
		if( getHandleHoldKey( IDBKey.DBKEY_NUM2 ) || getHandleHoldKey( IDBKey.DBKEY_UP ) ){
			if( isClear ){
				clearKey( IDBKey.DBKEY_NUM2 );
				clearKey( IDBKey.DBKEY_UP );
			}
			result = true;
		}
		return result;
	}

	public static boolean isLeftPressed(boolean isClear){
		boolean result = false;

		if( getHandleHoldKey( IDBKey.DBKEY_NUM4 ) || getHandleHoldKey( IDBKey.DBKEY_LEFT ) ){
			if( isClear ){
				clearKey( IDBKey.DBKEY_NUM4 );
				clearKey( IDBKey.DBKEY_LEFT );
			}
			result = true;
		}
		return result;
	}

	public static boolean isRightPressed(boolean isClear){
		boolean result = false;
		if( getHandleHoldKey( IDBKey.DBKEY_NUM6 ) || getHandleHoldKey( IDBKey.DBKEY_RIGHT ) ){
			if( isClear ){
				clearKey( IDBKey.DBKEY_NUM6 );
				clearKey( IDBKey.DBKEY_RIGHT );
			}
			result = true;
		}
		return result;
	}

	public static boolean isOKPressed(boolean isClear){
		boolean result = false;
		// NUM5 also counts as OK. Clearing OK alone is enough, because clearKey pairs it with
		// NUM5.
		if( getHandleHoldKey( IDBKey.DBKEY_OK ) || getHandleHoldKey( IDBKey.DBKEY_NUM5 ) ){
			if( isClear ){
				clearKey( IDBKey.DBKEY_OK );
			}
			result = true;
		}
		return result;
	}

	public static boolean isLeftSoftPressed(boolean isClear){
		boolean result = false;
		if( getHandleHoldKey( IDBKey.DBKEY_LS ) ){
			if( isClear ){
				clearKey( IDBKey.DBKEY_LS );
			}
			result = true;
		}
		return result;
	}

	public static boolean isRightSoftPressed(boolean isClear){
		boolean result = false;
		if( getHandleHoldKey( IDBKey.DBKEY_RS ) ){
			if( isClear ){
				clearKey( IDBKey.DBKEY_RS );
			}
			result = true;
		}
		return result;
	}

	public static boolean isKeyNum0Pressed(boolean isClear){
		boolean result = false;
		if( getHandleHoldKey( IDBKey.DBKEY_NUM0 ) ){
			if( isClear ){
				clearKey( IDBKey.DBKEY_NUM0 );
			}
			result = true;
		}
		return result;
	}

	public static boolean isKeyNum1Pressed(boolean isClear){
		boolean result = false;
		if( getHandleHoldKey( IDBKey.DBKEY_NUM1 ) ){
			if( isClear ){
				clearKey( IDBKey.DBKEY_NUM1 );
			}
			result = true;
		}
		return result;
	}

	public static boolean isKeyNum3Pressed(boolean isClear){
		boolean result = false;
		if( getHandleHoldKey( IDBKey.DBKEY_NUM3 ) ){
			if( isClear ){
				clearKey( IDBKey.DBKEY_NUM3 );
			}
			result = true;
		}
		return result;
	}

	public static boolean isKeyNum7Pressed(boolean isClear){
		boolean result = false;
		if( getHandleHoldKey( IDBKey.DBKEY_NUM7 ) ){
			if( isClear ){
				clearKey( IDBKey.DBKEY_NUM7 );
			}
			result = true;
		}
		return result;
	}

	public static boolean isKeyNum9Pressed(boolean isClear){
		boolean result = false;
		if( getHandleHoldKey( IDBKey.DBKEY_NUM9 ) ){
			if( isClear ){
				clearKey( IDBKey.DBKEY_NUM9 );
			}
			result = true;
		}
		return result;
	}

	/**
	 * Downgrades only the first pressed slot it finds to RELEASED and reports true; any other
	 * pressed slots are left unchanged.
	 */
	public static boolean isNullPressed() {
		boolean result = false;
		for( byte t_i = 0; t_i < handleKeyList.length; t_i++ ){
			if( handleKeyList[t_i].action == IDBKey.ACTION_PRESSED ){
				handleKeyList[t_i].action = IDBKey.ACTION_RELEASED;
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * True only while the slot is PRESSED; a RELEASED or cleared slot reads false.
	 */
	public static boolean getHandleHoldKey(int HoldKey){
		return ( handleKeyList[HoldKey].action == IDBKey.ACTION_PRESSED );
	}
}
