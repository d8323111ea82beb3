/*
 * Defines the engine's logical key codes (DBKEY_*), the per-slot action states that KeyManager
 * stores, and the raw controller key codes. convertCode maps a raw code to a logical one. Logical
 * codes double as indices into KeyManager's slot array, which is DBKEY_MAX long.
 */
package com.action.client.keyManager;

public class IDBKey {
	public static final int DBKEY_NOTHING              = 0;
	public static final int DBKEY_NUM1                 = 1;
	public static final int DBKEY_NUM2                 = 2;
	public static final int DBKEY_NUM3                 = 3;
	public static final int DBKEY_NUM4                 = 4;
	public static final int DBKEY_NUM5                 = 5;
	public static final int DBKEY_NUM6                 = 6;
	public static final int DBKEY_NUM7                 = 7;
	public static final int DBKEY_NUM8                 = 8;
	public static final int DBKEY_NUM9                 = 9;
	/**
	 * NUM0 follows NUM9 as 10, because 0 itself is DBKEY_NOTHING.
	 */
	public static final int DBKEY_NUM0                 = 10;
	public static final int DBKEY_S                    = 11;
	public static final int DBKEY_P                    = 12;
	/**
	 * Codes 13 to 19 have no name, but they still get slots, because arrays are sized by
	 * DBKEY_MAX.
	 */
	public static final int DBKEY_UP                   = 20;
	public static final int DBKEY_DOWN                 = 21;
	public static final int DBKEY_LEFT                 = 22;
	public static final int DBKEY_RIGHT                = 23;
	public static final int DBKEY_OK                   = 24;
	public static final int DBKEY_LS                   = 25;
	public static final int DBKEY_RS                   = 26;
	public static final int DBKEY_LEFT_UP              = 27;
	public static final int DBKEY_RIGHT_UP             = 28;
	public static final int DBKEY_RIGHT_DOWN           = 29;
	public static final int DBKEY_LEFT_DOWN            = 30;
	public static final int DBKEY_ROCKER               = 31;
	public static final int DBKEY_SKILL                = 32;
	/**
	 * One past the highest code (DBKEY_SKILL = 32). KeyManager sizes its slot array with this
	 * value, so a higher key code would need it raised.
	 */
	public static final short DBKEY_MAX                = 33;
	
	/**
	 * Per-slot state. PRESSED is set on key down. RELEASED only replaces PRESSED on key up.
	 * NOTHING is restored by KeyManager's cycle or its clear methods.
	 */
	public static final int ACTION_NOTHING             = 0;
	public static final int ACTION_PRESSED             = 1;
	public static final int ACTION_RELEASED            = 2;
	
    /**
     * Raw directional and soft-key codes numerically overlap DBKEY_NUM1 to DBKEY_NUM7. A value's
     * meaning therefore depends on whether it has already been converted.
     */
    public static final byte KEY_UP                  	= 1;
    public static final byte KEY_DOWN               	= 2;
    public static final byte KEY_LEFT                	= 3;
    public static final byte KEY_RIGHT               	= 4;
    public static final byte KEY_FIRE                	= 5;
    public static final byte KEY_LEFT_SOFT           	= 6;
    public static final byte KEY_RIGHT_SOFT          	= 7;
    
    /**
     * Digit keys use their character codes; for example, '1' is 49.
     */
    public static final int KEY_NUM1                 	= '1';
    public static final int KEY_NUM2                 	= '2';
    public static final int KEY_NUM3                 	= '3';
    public static final int KEY_NUM4                 	= '4';
    public static final int KEY_NUM5                 	= '5';
    public static final int KEY_NUM6                 	= '6';
    public static final int KEY_NUM7                 	= '7';
    public static final int KEY_NUM8                 	= '8';
    public static final int KEY_NUM9                 	= '9';
    public static final int KEY_NUM0                 	= '0';
    public static final int KEY_STAR						= '*';
    public static final int KEY_POUND 					= '#';
    
    static IDBKey loadInstance;
    
    public static int getDeviceKey(int keyCode){
		return convertCode(keyCode);
	}
	
	protected static int convertCode(int convertKey) {
		int DeviceKey = DBKEY_NOTHING;
		// The sign is dropped first, so -3 is treated like 3 (KEY_LEFT). Only the digits 0, 1, 3,
		// 7 and 9 are mapped. Every other digit, both soft keys and any unknown code yield
		// DBKEY_NOTHING.
		switch (Math.abs(convertKey)) {
		case IDBKey.KEY_NUM0: return DBKEY_NUM0;
		case IDBKey.KEY_NUM1: return DBKEY_NUM1;
		case IDBKey.KEY_NUM3: return DBKEY_NUM3;
		case IDBKey.KEY_NUM7: return DBKEY_NUM7;
		case IDBKey.KEY_NUM9: return DBKEY_NUM9;
		case IDBKey.KEY_UP: return DBKEY_UP;
		case IDBKey.KEY_DOWN: return DBKEY_DOWN;
		case IDBKey.KEY_LEFT: return DBKEY_LEFT;
		case IDBKey.KEY_RIGHT: return DBKEY_RIGHT;
		case IDBKey.KEY_FIRE: return DBKEY_OK;
		case IDBKey.KEY_LEFT_SOFT:  
		case IDBKey.KEY_RIGHT_SOFT: 
			return DBKEY_NOTHING;
		}

		return DeviceKey;
	}
}
