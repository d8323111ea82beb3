/*
 * Singleton that lays out and draws every screen of the game UI and turns touch coordinates into
 * button ids and key codes. Each draw method places its buttons by writing x and y into the shared
 * touchImages entries every frame, and the hit tests (getTouchImageId, getTouchKeyCode,
 * getTouchId) read those same fields, so a button can only be hit where it was last drawn. Which
 * buttons are drawn and which can be hit both depend on Game.gameState plus game_level,
 * game_mission_index, game_menu_index and isTip. init() must run before any drawing, because it
 * creates the TouchImage objects, the rocker geometry and the frame image. Scrolling messages pass
 * from addMessage through checkIsMessage into a ScrollText that drawGameMessage advances.
 */
package com.action.client.uiManager;

import com.action.client.Factory;
import com.action.client.Game;
import com.action.client.gradeManager.GradeManager;
import com.action.client.keyManager.KeyManager;
import com.action.client.soundManager.SoundManager;
import com.action.client.spriteManager.PlayerSprite;
import com.action.client.spriteManager.SpriteManager;
import com.action.client.spriteManager.UISprite;
import com.action.engine2d.Config;
import com.action.engine2d.Resource;
import com.action.engine2d.action.Rectangle;
import com.action.engine2d.common.MathUtils;
import com.action.engine2d.common.Point;
import com.action.engine2d.common.Tool;
import com.action.engine2d.text.ScrollText;
import com.action.engine2d.text.StyledText;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class UIManager implements Config {
	/**
	 * Selects which sub-screen drawGameMainMenu paints, and which button ids getTouchImageId
	 * accepts while Game.gameState is GAME_MENU.
	 */
	public int game_level = GAME_MENU_MAIN;
	/**
	 * Read by drawGameMenu: once Game.isFirst is false, a pressed menu button gets its highlight
	 * image only if its id equals this value.
	 */
	public int game_level_touch = 0;
	/**
	 * Chooses the screen drawMissionIndex paints and the id filter getTouchImageId applies while
	 * Game.gameState is GAME_MISSION.
	 */
	public int game_mission_index = GAME_MISSION_MAIN;
	/**
	 * Page index for drawGameZN: the page image is UIImage[279 + index], and the four-dot page
	 * indicator marks this slot.
	 */
	public int game_about_index = 0;
	/**
	 * Id of the selected entry on the weapon level-up screen. The info panel text is chosen from
	 * it, 20 shows the panel with no text, and clearAllTouchImage leaves this id pressed on that
	 * screen.
	 */
	public int game_weapon_level_up_index=6;
	public int game_main_menu_index = 0;
	/**
	 * Pause menu page: 0 draws pause buttons 23..25, GAME_MENU_MUSIC_SET draws the sound and
	 * vibration toggles instead.
	 */
	public int game_menu_index=0;
	public int game_start_index=0;
	public boolean isRockerBackToInit=true;
	
	private int space=0;
	
	/**
	 * Created by the static initializer, so StrAbout below reads Game.width, Game.height and
	 * Game.missionSmallFont when this class first loads; touchImages holds nulls until init()
	 * runs.
	 */
	static UIManager uiManager = new UIManager();
	/**
	 * Indexed image table that the draw methods read by fixed index; nothing in this class assigns
	 * it, and each method assumes the indices it uses are filled.
	 */
	public Image[] UIImage = new Image[MAX_UI_NUM];

	private UISprite loadingSprite;
	
	public static Image TouchStart;
	static Image common_img_rockerBack;
	static Image common_img_rockerCenter;
	public int missionFinishedCountExp;
	
	public boolean isOpenSkillInfo;
	public boolean isShowTipMessage;
	public boolean isTip;
	public String tipMessage;
	public int randNumTip;
	public int tipValue=-1;
	private boolean isFirst=true;
	
	public int rocker_foucs_x;
	public int rocker_foucs_y;
	
	public int touchMissionID;
	public int touchShopID;
	public int touchStartID;
	public int touchYaoShuiID;
	
	public String[] about = {
			"",
			"游戏公司:示例游戏工作室",
			"电子邮箱地址:contact@studio.example",
			"",
			"游戏版本:黑暗帝国 V0.1",
			"","","","","","","","","","",
			"V1.0"};
	
	
	/**
	 * Scroller for the about lines; drawGameAbout advances it one step per frame with cycles().
	 */
	public ScrollText StrAbout = new ScrollText(about, Game.width,Game.height*4/5, 30, 1,
			Game.height / 2, Game.missionSmallFont);

	
	public int key_max_num=3;
	/**
	 * Sized once from key_max_num (3); clearKeyPressed maps key codes 51, 49 and 24 to slots 0, 1
	 * and 2. Changing key_max_num afterwards does not resize the array.
	 */
	public boolean[] isKeyPressed = new boolean[key_max_num];
	private int mRudderRadius=20;
	/**
	 * Farthest the rocker knob may sit from the base centre. loadResorceToKey sets it to half the
	 * base image width minus 10, so a 120 px wide base gives 50.
	 */
	private int mWheelRadius;
	private Rectangle rockHotspot;
	private Rectangle[] rockHotspots;
	final int roeckerAreaNum =9;
	private final int rockerDistanceToEdge=20;
	public boolean isRocker=false;
	public boolean isRockerRound=false;
	/**
	 * Centre of the rocker base; every rocker-area test and the knob clamping measure from here.
	 */
	private Point mRegionPosition;
	/**
	 * Current knob centre. getTouchKeyCode moves it toward the finger and rockerToInitPoint puts
	 * it back on the base centre.
	 */
	private Point mRockerPosition;
	
	/**
	 * Knob direction in degrees, converted from the radians Tool.getRad returns in
	 * getTouchKeyCode.
	 */
	public double rad;
	
	/**
	 * Button table indexed by touch id. init() fills every slot, and the draw methods overwrite x,
	 * y and sometimes the images each frame.
	 */
	public TouchImage[] touchImages=new TouchImage[TOUCH_MAX_NUM];
	
	/**
	 * Pressed flags parallel to touchImages; each draw method shows pressed_img when the flag is
	 * set and common_img otherwise.
	 */
	public boolean[] isTouched=new boolean[TOUCH_MAX_NUM];
	
	public UISprite[] uiSprites=new UISprite[UI_SPRITE_MAX_NUM];
	
	public ScrollText scrollText;
	
	public int MAX_MESSAGE=50;
	/**
	 * Fixed-size message queue. addMessage fills the first null or empty slot, and checkIsMessage
	 * hands the whole array to a ScrollText.
	 */
	public String[] messages=new String[MAX_MESSAGE];
	
	public UIManager() {

	}

	public static UIManager getUIManagerInstance() {
		return uiManager;
	}

	/**
	 * Must run before any draw or hit-test call. TouchImage objects come first because every
	 * layout method dereferences them, and the rocker geometry and frame image are needed by
	 * drawRocker and drawTipMessage. A missing resource surfaces as IOException from
	 * Image.createImage.
	 */
	public void init() throws IOException {
		for (int i = 0; i < touchImages.length; i++) {
			touchImages[i] = new TouchImage();
		}
		loadingSprite=new UISprite(6, "ui_loading", new String[]{"ui_loading"});
		// Sets how long each loading animation frame stays up; drawGameLoading steps it with
		// runFrame().
		loadingSprite.setCurrentFrameTime(3);
		loadResorceToKey();
		uipiece=Image.createImage(Resource.PNG_PATH+"uikuang.png");
	}

	/**
	 * Loads the rocker images and derives every rocker position from their size. Example: a
	 * 100x100 base with Game.height 480 gives rockHotspot (0,380,100,100), mWheelRadius 40 and a
	 * base centre of (70,410), which is 20 px in from the left and bottom edges.
	 */
	public void loadResorceToKey() throws IOException {
		common_img_rockerBack = Image.createImage(Resource.PNG_PATH
				+ "rocker_bg.png");
		common_img_rockerCenter = Image.createImage(Resource.PNG_PATH
				+ "rocker_focus.png");
		rockHotspot=new Rectangle(0, Game.height - common_img_rockerBack.getHeight() , common_img_rockerBack.getWidth(),common_img_rockerBack.getHeight());
		mWheelRadius = (common_img_rockerBack.getWidth() >> 1) - 10;
		mRegionPosition = new Point(common_img_rockerBack.getWidth() / 2 + 20,
				Game.height - 20 - common_img_rockerBack.getHeight() / 2);
		// The knob starts on the base centre; rockerToInitPoint repeats the same formula to return
		// it there.
		mRockerPosition = new Point(mRegionPosition);
	}

	

	/**
	 * Places the back sprite at the top right, 5 px from the edge, with its foot at its own
	 * height. Because getTouchSpriteId tests within 30 px of footX and footY, this drawing also
	 * moves its touch area. Action 1 is shown while touched, action 0 otherwise.
	 */
	public void drawBackSprite(Graphics g) {
		if (uiSprites[0] != null) {
			uiSprites[0].footX=Game.width-uiSprites[0].width/2-5;
			uiSprites[0].footY=uiSprites[0].height;
			if (uiSprites[0].isTouch) {
				uiSprites[0].change_CurrentAction((byte) 1);
				uiSprites[0].draw(g, uiSprites[0].footX, uiSprites[0].footY);
			} else {
				uiSprites[0].change_CurrentAction((byte) 0);
				uiSprites[0].draw(g, uiSprites[0].footX, uiSprites[0].footY);
			}
		}
	}

	/**
	 * Centres the frame image and puts button 39 one button width in from its left edge and button
	 * 40 two widths in from its right edge, both two heights above its bottom. tipMessage must be
	 * non-null. The text width is estimated as length times missionFontWidth, so 10 characters at
	 * 20 px in a 400 px frame start 100 px in.
	 */
	public void drawGameTips(Graphics g) {
		int main_x=(Game.width-UIImage[233].getWidth())/2;
		int main_y=(Game.height-UIImage[233].getHeight())/2;
		g.drawImage(UIImage[233], main_x, main_y, 0);
 		touchImages[39].x=touchImages[39].common_img.getWidth()+main_x;
		touchImages[39].y=UIImage[233].getHeight()+main_y-touchImages[39].common_img.getHeight()*2;
		if (isTouched[39]) {
			g.drawImage(touchImages[39].pressed_img, touchImages[39].x, touchImages[39].y, 0);
		} else {
			g.drawImage(touchImages[39].common_img, touchImages[39].x, touchImages[39].y, 0);
		}
		
 		touchImages[40].x=UIImage[233].getWidth()+main_x-touchImages[40].common_img.getWidth()*2;
		touchImages[40].y=UIImage[233].getHeight()+main_y-touchImages[40].common_img.getHeight()*2;
		if (isTouched[40]) {
			g.drawImage(touchImages[40].pressed_img, touchImages[40].x, touchImages[40].y, 0);
		} else {
			g.drawImage(touchImages[40].common_img, touchImages[40].x, touchImages[40].y, 0);
		}
		
		g.setFont(Game.missionFont);
		g.setColor(0x000000);
		int width=tipMessage.length()*Game.missionFontWidth;
		g.drawString(tipMessage, (UIImage[233].getWidth()-width)/2+main_x, (UIImage[233].getHeight()-Game.missionFontHeight*2)/2+main_y);
	}

	/**
	 * Paints the main menu backdrop in layers; UIImage[277] is pinned 30 px past the right edge
	 * and 100 px above the top, so part of it is clipped.
	 */
	public void drawGameMainMenuBackground(Graphics g) {
		g.drawImage(UIImage[202], 0, 0, 0);
		g.drawImage(UIImage[147], 0, 0, 0);
		g.drawImage(UIImage[278], 0, Game.height-UIImage[278].getHeight(), 0);
		g.drawImage(UIImage[277], Game.width-UIImage[277].getWidth()+30, -100, 0);
	}

	/**
	 * Full white screen with the static logo centred; logo must be assigned before this is called.
	 */
	public void drawlovegamelogo(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, Game.width, Game.height);
		g.drawImage(logo, (Game.width-logo.getWidth())/2, (Game.height-logo.getHeight())/2, 0);
	}
	
	public void drawTouchToStart(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, Game.width, Game.height);
		// blink: draw the prompt only every sixth frame
		time++;
		if(time%6==0){
			g.drawImage(TouchStart, (Game.width-TouchStart.getWidth())/2, Game.height/2+TouchStart.getHeight(), 0);
		}
	}

	/**
	 * The back sprite is added only on the about, shop, guide and settings sub-screens, after the
	 * screen itself so it sits on top.
	 */
	public void drawGameMainMenu(Graphics g) {
		g.setFont(Game.missionFont);
		g.setColor(0xff0000);
		switch (game_level) {
		case GAME_MENU_MAIN:// 系统菜单
			drawGameMainMenuBackground(g);
			drawGameMenu(g);
			break;
		case GAME_MENU_START_LEVEL:
			drawGameMainMenuBackground(g);
			drawGameMenu(g);
			break;
		case GAME_MENU_CONTINUE_LEVEL:
			drawGameMainMenuBackground(g);
			drawGameContinue(g);
			break;
		case GAME_MENU_ZN_LEVEL:// 说明游戏
			drawGameMainMenuBackground(g);
			drawGameZN(g);
			break;
		case GAME_MENU_SET_LEVEL:// 游戏音乐
			g.drawImage(UIImage[240], 0, 0, 0);
			g.drawImage(UIImage[245], 0, Game.height-UIImage[245].getHeight(), 0);
			drawGameMenu(g);
			drawGameMusicSet(g);
			break;
		case GAME_MENU_SHOP_LEVEL:// 游戏商店
			drawMAINShop(g);
			break;
		case GAME_MENU_ABOUT_LEVEL:// 游戏关于
			g.drawImage(UIImage[240], 0, 0, 0);
			drawGameAbout(g);
			break;
		case GAME_MENU_EXIT_LEVEL:// 游戏退出
			drawGameExit(g);
			break;

		default:
			break;
		}
		if(game_level==GAME_MENU_ABOUT_LEVEL||game_level==GAME_MENU_SHOP_LEVEL||game_level==GAME_MENU_ZN_LEVEL||game_level==GAME_MENU_SET_LEVEL)drawBackSprite(g);
	}
	
	/**
	 * Lays four buttons (32..35) in five equal gaps. With Game.width 480 and 90 px buttons the gap
	 * is (480-360)/5 = 24, giving x = 24, 138, 252, 366, and each step is 15 px higher. Buttons 37
	 * and 38 reuse the third and fourth columns without the extra 25 px lift. Button 36 is drawn
	 * at whatever x and y it already holds.
	 */
	private void drawGameMenu(Graphics g) {
		int bottom_y=5;
		int padding_x=(Game.width-touchImages[33].common_img.getWidth()*4)/5;
		for (int i = 32; i <=35; i++) {
			touchImages[i].x=(i-32+1)*padding_x+(i-32)*touchImages[i].common_img.getWidth();
			touchImages[i].y=Game.height-touchImages[i].common_img.getHeight()-(i-32)*15-bottom_y-25;
			
			// A pressed button shows its plain pressed image while Game.isFirst is set. Otherwise
			// only the button equal to game_level_touch draws a highlight (UIImage[236..239] for
			// 32..35), centred over the pressed image's bounds, and other pressed buttons draw
			// nothing.
			if (isTouched[i]) {
				if(!Game.isFirst){
					if(game_level_touch==i)
						g.drawImage(UIImage[i+236-32], touchImages[i].x+(touchImages[i].pressed_img.getWidth()-UIImage[i+236-32].getWidth())/2, touchImages[i].y+(touchImages[i].pressed_img.getHeight()-UIImage[i+236-32].getHeight())/2, 0);
				}else g.drawImage(touchImages[i].pressed_img, touchImages[i].x, touchImages[i].y, 0);
			} else {
				g.drawImage(touchImages[i].common_img, touchImages[i].x, touchImages[i].y, 0);
			}
		}
		
		for (int i = 37; i <=38; i++) {
			touchImages[i].x=(i+1-36+1)*padding_x+(i+1-36)*touchImages[i].common_img.getWidth();
			touchImages[i].y=Game.height-touchImages[i].common_img.getHeight()-(i-36)*15-bottom_y;
			
			// The same rule as the first row, with highlights UIImage[296] and UIImage[297] for
			// ids 37 and 38.
			if (isTouched[i]) {
				if(!Game.isFirst){
					if(game_level_touch==i)
						g.drawImage(UIImage[i+295-36], touchImages[i].x+(touchImages[i].pressed_img.getWidth()-UIImage[i+295-36].getWidth())/2, touchImages[i].y+(touchImages[i].pressed_img.getHeight()-UIImage[i+295-36].getHeight())/2, 0);
				}else g.drawImage(touchImages[i].pressed_img, touchImages[i].x, touchImages[i].y, 0);
			} else {
				g.drawImage(touchImages[i].common_img, touchImages[i].x, touchImages[i].y, 0);
			}
		}
		
		if (isTouched[36]) {
			g.drawImage(touchImages[36].pressed_img, touchImages[36].x, touchImages[36].y, 0);
		} else {
			g.drawImage(touchImages[36].common_img, touchImages[36].x, touchImages[36].y, 0);
		}
	}

	/**
	 * Draws the about text and advances its scroll by one step each frame.
	 */
	public void drawGameAbout(Graphics g) {
		g.setFont(Game.missionSmallFont);
		g.setColor(0xffffff);
		StrAbout.cycles();
        StrAbout.draw(g, Game.width, Game.height / 3, -1, -1, (byte) 0);
	}
	
	public void clearCavans(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, Game.width, Game.height);
	}

	/**
	 * The bottom bar is right-aligned. Buttons 2..4 step by half a button width plus 30, so they
	 * overlap, and getTouchImageId trims 25 px from each side of them. Button 5 is pinned to the
	 * right edge.
	 */
	public void drawGameMission(Graphics g) {
		int margin_bottom=0;
		g.drawImage(UIImage[144], Game.width-UIImage[144].getWidth(), Game.height-UIImage[144].getHeight()-margin_bottom, 0);
		int menu_y=Game.height-UIImage[144].getHeight()-margin_bottom;
		for (int i = 2; i <=4; i++) {
			touchImages[i].x=(i-2)*(touchImages[i].common_img.getWidth()/2+30);
			touchImages[i].y=(UIImage[144].getHeight()-touchImages[i].common_img.getHeight())/2+menu_y+5;
			if (isTouched[i]) {
				g.drawImage(touchImages[i].pressed_img, touchImages[i].x, touchImages[i].y, 0);
			} else {
				g.drawImage(touchImages[i].common_img, touchImages[i].x, touchImages[i].y, 0);
			}
		}
		
		touchImages[5].x=Game.width-touchImages[5].common_img.getWidth();
		touchImages[5].y=(UIImage[144].getHeight()-touchImages[5].common_img.getHeight())/2+menu_y;
		if (isTouched[5]) {
			g.drawImage(touchImages[5].pressed_img, touchImages[5].x, touchImages[5].y, 0);
		} else {
			g.drawImage(touchImages[5].common_img, touchImages[5].x, touchImages[5].y, 0);
		}
		drawBackSprite(g);
	}
	
	/**
	 * Lays the four shop buttons in two columns centred in each screen half. With width 480 and
	 * 160 px buttons the left column is at x 40 and the right at 280, stacked 10 px apart from y
	 * 30. Labels are UIImage[290..291] and [293..294]. uiSprites[2] must exist; the coin count is
	 * drawn only when effectSprites[37] exists.
	 */
	public void drawMAINShop(Graphics g) {
		PlayerSprite player = Factory
		.getSpriteManager().player;
		g.drawImage(UIImage[145], 0, 0, 0);
		
		int margin_left=(Game.width/2-touchImages[44].common_img.getWidth())/2;
		int margin_top=30;
		int padding=10;
		for (int i = 44; i <=45; i++) {
			touchImages[i].x=margin_left;
			touchImages[i].y=margin_top+(i-44)*padding+(i-44)*touchImages[i].common_img.getHeight();
			if (isTouched[i]) {
				g.drawImage(touchImages[i].pressed_img, touchImages[i].x, touchImages[i].y, 0);
			} else {
				g.drawImage(touchImages[i].common_img, touchImages[i].x, touchImages[i].y, 0);
			}
			g.drawImage(UIImage[i-44+290], touchImages[i].x+(touchImages[i].common_img.getWidth()-UIImage[i-44+290].getWidth())/2, touchImages[i].y+(touchImages[i].common_img.getHeight()-UIImage[i-44+290].getHeight())/2, 0);
		}
		margin_left+=Game.width/2;
		for (int i = 46; i <=47; i++) {
			touchImages[i].x=margin_left;
			touchImages[i].y=margin_top+(i-46)*padding+(i-46)*touchImages[i].common_img.getHeight();
			if (isTouched[i]) {
				g.drawImage(touchImages[i].pressed_img, touchImages[i].x, touchImages[i].y, 0);
			} else {
				g.drawImage(touchImages[i].common_img, touchImages[i].x, touchImages[i].y, 0);
			}
			g.drawImage(UIImage[i-46+293], touchImages[i].x+(touchImages[i].common_img.getWidth()-UIImage[i-46+293].getWidth())/2, touchImages[i].y+(touchImages[i].common_img.getHeight()-UIImage[i-46+293].getHeight())/2, 0);
		}
		
		int background_bottom_x=(Game.width-UIImage[144].getWidth())/2;
		int background_bottom_y=Game.height-UIImage[144].getHeight();
		g.drawImage(UIImage[144], background_bottom_x, background_bottom_y, 0);
		
		int fix_width=90;
		g.drawImage(UIImage[183], Game.width/2-UIImage[183].getWidth()-fix_width , (UIImage[144].getHeight()-UIImage[183].getHeight())/2+background_bottom_y , 0);
		uiSprites[2].draw(g, Game.width/2-UIImage[183].getWidth()-20-fix_width, background_bottom_y+65);
		drawNumber(g, player.mohun, CHENGSE_BIG_NUM,Game.width/2-fix_width, (UIImage[144].getHeight()-UIImage[183].getHeight())/2+background_bottom_y+4);
		g.setFont(Game.missionFont);
		g.setColor(0xffffff);
		g.drawString("等级:"+player.level, 10, (UIImage[144].getHeight()-UIImage[183].getHeight())/2+background_bottom_y+4, 0);
		if(Factory.getSpriteManager().effectSprites[37]!=null){
			Factory.getSpriteManager().effectSprites[37].draw(g, Game.width-150, (UIImage[144].getHeight()-UIImage[183].getHeight())/2+background_bottom_y+10);
			drawNumber(g, player.coin, CHENGSE_BIG_NUM, Game.width-130, (UIImage[144].getHeight()-UIImage[183].getHeight())/2+background_bottom_y+4);
		}
		drawBackSprite(g);
	}

	/**
	 * Same layout as drawMAINShop, plus the three item buttons 41..43 with their counts. Here the
	 * row is raised by one extra button height above the bottom compared with drawGamUI_YaoShui,
	 * so it clears the bottom bar.
	 */
	public void drawMissionShop(Graphics g) {
		PlayerSprite player = Factory
		.getSpriteManager().player;
		g.drawImage(UIImage[145], 0, 0, 0);
		
		int margin_left=(Game.width/2-touchImages[44].common_img.getWidth())/2;
		int margin_top=30;
		int padding=10;
		for (int i = 44; i <=45; i++) {
			touchImages[i].x=margin_left;
			touchImages[i].y=margin_top+(i-44)*padding+(i-44)*touchImages[i].common_img.getHeight();
			if (isTouched[i]) {
				g.drawImage(touchImages[i].pressed_img, touchImages[i].x, touchImages[i].y, 0);
			} else {
				g.drawImage(touchImages[i].common_img, touchImages[i].x, touchImages[i].y, 0);
			}
			g.drawImage(UIImage[i-44+290], touchImages[i].x+(touchImages[i].common_img.getWidth()-UIImage[i-44+290].getWidth())/2, touchImages[i].y+(touchImages[i].common_img.getHeight()-UIImage[i-44+290].getHeight())/2, 0);
		}
		margin_left+=Game.width/2;
		for (int i = 46; i <=47; i++) {
			touchImages[i].x=margin_left;
			touchImages[i].y=margin_top+(i-46)*padding+(i-46)*touchImages[i].common_img.getHeight();
			if (isTouched[i]) {
				g.drawImage(touchImages[i].pressed_img, touchImages[i].x, touchImages[i].y, 0);
			} else {
				g.drawImage(touchImages[i].common_img, touchImages[i].x, touchImages[i].y, 0);
			}
			g.drawImage(UIImage[i-46+293], touchImages[i].x+(touchImages[i].common_img.getWidth()-UIImage[i-46+293].getWidth())/2, touchImages[i].y+(touchImages[i].common_img.getHeight()-UIImage[i-46+293].getHeight())/2, 0);
		}
		
		int background_bottom_x=(Game.width-UIImage[144].getWidth())/2;
		int background_bottom_y=Game.height-UIImage[144].getHeight();
		g.drawImage(UIImage[144], background_bottom_x, background_bottom_y, 0);
		
		int fix_width=90;
		g.drawImage(UIImage[183], Game.width/2-UIImage[183].getWidth()-fix_width , (UIImage[144].getHeight()-UIImage[183].getHeight())/2+background_bottom_y , 0);
		uiSprites[2].draw(g, Game.width/2-UIImage[183].getWidth()-20-fix_width, background_bottom_y+65);
		drawNumber(g, player.mohun, CHENGSE_BIG_NUM,Game.width/2-fix_width, (UIImage[144].getHeight()-UIImage[183].getHeight())/2+background_bottom_y+4);
		g.setFont(Game.missionFont);
		g.setColor(0xffffff);
		g.drawString("等级:"+player.level, 10, (UIImage[144].getHeight()-UIImage[183].getHeight())/2+background_bottom_y+4, 0);
		if(Factory.getSpriteManager().effectSprites[37]!=null){
			Factory.getSpriteManager().effectSprites[37].draw(g, Game.width-150, (UIImage[144].getHeight()-UIImage[183].getHeight())/2+background_bottom_y+10);
			drawNumber(g, player.coin, CHENGSE_BIG_NUM, Game.width-130, (UIImage[144].getHeight()-UIImage[183].getHeight())/2+background_bottom_y+4);
		}
		
		padding=20;
		int bottom=touchImages[42].common_img.getHeight()+20;
		int center_x=(Game.width-touchImages[42].common_img.getWidth())/2;
		int center_y=Game.height-touchImages[42].common_img.getHeight();
		touchImages[42].x=center_x+20;
		touchImages[42].y=center_y-bottom;
		g.drawImage(touchImages[42].common_img, touchImages[42].x, touchImages[42].y, 0);
		drawNumber(g, player.spYaoShuiNum, CHENGSE_BIG_NUM, touchImages[42].x+touchImages[42].common_img.getWidth()/2, touchImages[42].y+touchImages[42].common_img.getHeight()/2);
		
		// Button 41 sits one gap and one width left of the centred button 42 and button 43 the
		// same distance right, and the whole row is shifted 20 px right.
		touchImages[41].x=center_x-padding-touchImages[41].common_img.getWidth()+20;
		touchImages[41].y=center_y-bottom;
		g.drawImage(touchImages[41].common_img, touchImages[41].x, touchImages[41].y, 0);
		drawNumber(g, player.hpYaoShuiNum, CHENGSE_BIG_NUM, touchImages[41].x+touchImages[41].common_img.getWidth()/2, touchImages[41].y+touchImages[41].common_img.getHeight()/2);
		
		touchImages[43].x=center_x+padding+touchImages[43].common_img.getWidth()+20;
		touchImages[43].y=center_y-bottom;
		g.drawImage(touchImages[43].common_img, touchImages[43].x, touchImages[43].y, 0);
		drawNumber(g, player.sgYaoShuiNum, CHENGSE_BIG_NUM, touchImages[43].x+touchImages[43].common_img.getWidth()/2, touchImages[43].y+touchImages[43].common_img.getHeight()/2);
		
		// Overlays UIImage[286] at the top centre of each of the three item buttons.
		for (int i = 41; i <= 43; i++) {
			g.drawImage(UIImage[286], touchImages[i].x+(touchImages[i].common_img.getWidth()-UIImage[286].getWidth())/2, touchImages[i].y, 0);
		}
		drawBackSprite(g);
	}
	
	public void drawMissionIndex(Graphics g){
		switch (game_mission_index) {
		case GAME_MISSION_WEAPON:
			drawWeaponLevelUp(g);
			break;
		case GAME_MISSION_SHOP:
			drawMissionShop(g);
			break;
		default:
			break;
		}
	}
	/**
	 * Frame image for drawTipMessage, loaded in init().
	 */
	private Image uipiece;
	/**
	 * Current tip frame width in pixels. Nothing in this class lowers it, so once it reaches
	 * Game.width later calls draw the text at once.
	 */
	public int messageWidthCount;
	public StyledText showTipMessage;
	/**
	 * Grows the frame by a fifth of the screen per call and shows the text only once it spans the
	 * screen. With width 480 the frame is drawn at 0, 96, 192, 288 and 384, and the sixth call
	 * draws it at 480 with the text. showTipMessage must be set first.
	 */
	public void drawTipMessage(Graphics g) {
		System.out.println("绘制TIP");
		Tool.drawUIInfoFrame(g, uipiece, null, (Game.width - messageWidthCount) / 2,
				(Game.height - showTipMessage.getHeight()) / 2 - 10, messageWidthCount,
				showTipMessage.getHeight() + 30);
		// the frame widens each call until it spans the screen, then the text is drawn
		if(messageWidthCount>=Game.width){
			messageWidthCount=Game.width;
			showTipMessage.draw(g, 10, (Game.height - showTipMessage.getHeight()) / 2);
		}else{
			messageWidthCount+=Game.width/5;
		}
	}

	public void drawGamePauseMenu(Graphics g) {
		// Centres the pause panel. Button spacing uses pressed_img of button 23 but steps with
		// common_img, so the two images should be the same width.
		int main_x=(Game.width-UIImage[197].getWidth())/2;
		int main_y=(Game.height-UIImage[197].getHeight())/2;
		g.drawImage(UIImage[197], main_x, main_y, 0);
		switch (game_menu_index) {
		case 0:
			// Three buttons in four equal gaps: a 400 px panel with 100 px buttons gives a 25 px
			// gap, so the buttons start 25, 150 and 275 px into the panel.
			int padding=(UIImage[197].getWidth()-touchImages[23].pressed_img.getWidth()*3)/4;
			for (int i = 23; i <=25; i++) {
				touchImages[i].x=main_x+(i-23+1)*padding+(i-23)*touchImages[i].common_img.getWidth();
				touchImages[i].y=(UIImage[197].getHeight()-touchImages[i].common_img.getHeight())/2+main_y;
				if (isTouched[i]) {
					g.drawImage(touchImages[i].pressed_img, touchImages[i].x, touchImages[i].y, 0);
				} else {
					g.drawImage(touchImages[i].common_img, touchImages[i].x, touchImages[i].y, 0);
				}
			}
			break;
		case GAME_MENU_MUSIC_SET:
			
			// The settings backdrop is optional here; the settings screen is drawn whether or not
			// it is loaded.
			if(UIImage[240]!=null)
				g.drawImage(UIImage[240], 0, 0, 0);
			drawGameMusicSet(g);
			drawBackSprite(g);
			break;
		default:
			break;
		}
	}
	/**
	 * Draws three label rows stacked by their own heights. Each frame the images of toggles 29..31
	 * are swapped from the live flags (SoundManager.isOpenBGM, SoundManager.isOpenSoundEffect,
	 * Game.isOpenShock), so each toggle shows the current setting with no state of its own.
	 * UIImage[241] and [243] are used when a flag is on, [242] and [244] when it is off.
	 */
	public void drawGameMusicSet(Graphics g) {
		int margin_x=10;
		int margin_y=0;
		int padding_y=0;
		g.drawImage(UIImage[200], margin_x, UIImage[200].getHeight()*0+margin_y , 0);
		g.drawImage(UIImage[201], margin_x, UIImage[201].getHeight()*1+margin_y+padding_y , 0);
		g.drawImage(UIImage[285], margin_x, UIImage[285].getHeight()*2+margin_y+padding_y , 0);

		if(SoundManager.isOpenBGM){
			touchImages[29].common_img=UIImage[241];
			touchImages[29].pressed_img=UIImage[243];
		}else{
			touchImages[29].common_img=UIImage[242];
			touchImages[29].pressed_img=UIImage[244];
		}
		
		if(SoundManager.isOpenSoundEffect){
			touchImages[30].common_img=UIImage[241];
			touchImages[30].pressed_img=UIImage[243];
		}else{
			touchImages[30].common_img=UIImage[242];
			touchImages[30].pressed_img=UIImage[244];
		}
		
		if(Game.isOpenShock){
			touchImages[31].common_img=UIImage[241];
			touchImages[31].pressed_img=UIImage[243];
		}else{
			touchImages[31].common_img=UIImage[242];
			touchImages[31].pressed_img=UIImage[244];
		}
		
		// Toggles are right-aligned to the end of the first label row and vertically centred in
		// their rows. Rows 30 and 31 reuse button 29's x.
		touchImages[29].x=UIImage[200].getWidth()+margin_x-touchImages[29].common_img.getWidth();
		touchImages[29].y=UIImage[200].getHeight()*0+margin_y+(UIImage[200].getHeight()-touchImages[29].common_img.getHeight())/2;
		if(isTouched[29]){
			g.drawImage(touchImages[29].pressed_img, touchImages[29].x, touchImages[29].y, 0);
		}else g.drawImage(touchImages[29].common_img, touchImages[29].x, touchImages[29].y, 0);
		
		touchImages[30].x=touchImages[29].x;
		touchImages[30].y=UIImage[201].getHeight()*1+margin_y+(UIImage[201].getHeight()-touchImages[30].common_img.getHeight())/2+padding_y;
		if(isTouched[30]){
			g.drawImage(touchImages[30].pressed_img, touchImages[30].x, touchImages[30].y, 0);
		}else g.drawImage(touchImages[30].common_img, touchImages[30].x, touchImages[30].y, 0);
		
		touchImages[31].x=touchImages[29].x;
		touchImages[31].y=UIImage[201].getHeight()*2+margin_y+(UIImage[201].getHeight()-touchImages[30].common_img.getHeight())/2+padding_y;
		if(isTouched[31]){
			g.drawImage(touchImages[31].pressed_img, touchImages[31].x, touchImages[31].y, 0);
		}else g.drawImage(touchImages[31].common_img, touchImages[31].x, touchImages[31].y, 0);
	}
	
	/**
	 * Animated result screen driven by the frame counter of uiSprites[3]. The animation runs at 5
	 * ticks per frame and then holds on its last frame. Each stat row appears once b_CurrentFrame
	 * passes 8, 9 and 10, and the level row after 15. Rank images are written into the sprite's
	 * image slots after it is drawn, so a changed rank shows on the next call.
	 */
	public void drawMissionFinised(Graphics g) {
		GradeManager gradeManager=Factory.getGradeManager();
		int center_x=(Game.width-uiSprites[3].footWidth)/2;
		int center_y=(Game.height-uiSprites[3].footHeight)/2-20;
		if(uiSprites[3].isRunCurrentActionAllFrame()){
			uiSprites[3].isPauseFrame=true;
		} else{
			uiSprites[3].setCurrentFrameTime(5);
			uiSprites[3].runFrame();
		}
		
		int num_x=Game.width/2-80;
		int top_height=29;
		int num_padding_height=22;
		
		g.setFont(Game.missionSmallFont);
		g.setColor(0xffffff);
		uiSprites[3].draw(g, center_x, center_y);
		
		if(uiSprites[3].b_CurrentFrame>=8){
			g.drawString(""+gradeManager.missionCountTime/1000, num_x, center_y+top_height);
			// Ranks 0..3 pick UIImage[187..190] for image slot 4; any other value leaves the slot
			// as it was. The hit, soul and damage rows below do the same for slots 3, 2 and 1.
			switch (gradeManager.timeRank) {
			case 0:
				uiSprites[3].as.aImages[4]=UIImage[187];
				break;
			case 1:
				uiSprites[3].as.aImages[4]=UIImage[188];
				break;
			case 2:
				uiSprites[3].as.aImages[4]=UIImage[189];
				break;
			case 3:
				uiSprites[3].as.aImages[4]=UIImage[190];
				break;
			}
			System.out.println("coun1:"+num_x);
		}
		if(uiSprites[3].b_CurrentFrame>=9){
			g.drawString(""+gradeManager.hitCount, num_x, center_y+top_height+num_padding_height);
			switch (gradeManager.hitRank) {
			case 0:
				uiSprites[3].as.aImages[3]=UIImage[187];
				break;
			case 1:
				uiSprites[3].as.aImages[3]=UIImage[188];
				break;
			case 2:
				uiSprites[3].as.aImages[3]=UIImage[189];
				break;
			case 3:
				uiSprites[3].as.aImages[3]=UIImage[190];
				break;
			}
			System.out.println("coun2:"+num_x);
		}
		if(uiSprites[3].b_CurrentFrame>=10){
			String mohun_str=""+gradeManager.missionCountMohun;
			int mohun_padding=num_padding_height*2;
			g.drawString(mohun_str, num_x, center_y+top_height+mohun_padding);
			switch (gradeManager.mohunRank) {
			case 0:
				uiSprites[3].as.aImages[2]=UIImage[187];
				break;
			case 1:
				uiSprites[3].as.aImages[2]=UIImage[188];
				break;
			case 2:
				uiSprites[3].as.aImages[2]=UIImage[189];
				break;
			case 3:
				uiSprites[3].as.aImages[2]=UIImage[190];
				break;
			}
			System.out.println("coun3:"+num_x);
		}
		if(uiSprites[3].b_CurrentFrame>=10){
			String damage_str=""+gradeManager.missionCountDamage;
			int damage_padding=num_padding_height*3;
			g.drawString(damage_str, num_x, center_y+top_height+damage_padding);
			switch (gradeManager.damageRank) {
			case 0:
				uiSprites[3].as.aImages[1]=UIImage[187];
				break;
			case 1:
				uiSprites[3].as.aImages[1]=UIImage[188];
				break;
			case 2:
				uiSprites[3].as.aImages[1]=UIImage[189];
				break;
			case 3:
				uiSprites[3].as.aImages[1]=UIImage[190];
				break;
			}
			System.out.println("coun4:"+num_x);
		}
		
		// The current and next level numbers sit 15 px outside each side of the experience bar
		// image.
		int level_x1=(Game.width-UIImage[195].getWidth())/2-15;
		int level_x2=(Game.width+UIImage[195].getWidth())/2+15;
		int level_y=uiSprites[3].footHeight+center_y-UIImage[195].getHeight();
		if(uiSprites[3].b_CurrentFrame>=15){
			PlayerSprite player = Factory
			.getSpriteManager().player;
			g.drawString(""+player.level, level_x1, level_y+5);
			g.drawString(""+(Factory
			.getSpriteManager().player.level+1), level_x2, level_y+5);
			if(uiSprites[3].b_CurrentFrame>=26){
				// The fill is clipped to currentExp/nextLevelExp of the bar width, so 30 of 120 on
				// a 200 px bar shows 50 px. nextLevelExp must be non-zero here.
				g.drawRegion(UIImage[196], 0, 0, UIImage[196].getWidth() * player.currentExp/ player.nextLevelExp, UIImage[196].getHeight(), 0, 
						(Game.width-UIImage[196].getWidth())/2-1, level_y+1, 0);
				g.drawImage(UIImage[195], (Game.width-UIImage[195].getWidth())/2-1, level_y+1, 0);
			}
		}
		int bouns_x=Game.width/2+120;
		int bouns_y=uiSprites[3].footHeight+center_y-60;
		num_padding_height=15;
		if(uiSprites[3].b_CurrentFrame>=25){
			g.drawString(""+gradeManager.bonusMohun, bouns_x, bouns_y);
		}
		if(uiSprites[3].b_CurrentFrame>=26){
	        g.drawString(""+gradeManager.bonusExp, bouns_x, bouns_y+num_padding_height);
		}
		// The overall rank is written into slot 5 on every call, whatever the animation frame.
		switch (gradeManager.rank) {
		case 0:
			uiSprites[3].as.aImages[5]=UIImage[191];
			break;
		case 1:
			uiSprites[3].as.aImages[5]=UIImage[192];
			break;
		case 2:
			uiSprites[3].as.aImages[5]=UIImage[193];
			break;
		case 3:
			uiSprites[3].as.aImages[5]=UIImage[194];
			break;
		}
	}

	/**
	 * Weapon upgrade screen for the current player_type. It paints the main weapon button (6 for
	 * fire, 13 for ice), level pips, two rows of three skill buttons with level and cost numbers,
	 * the weapon switch button 20, and a bottom bar with buttons 22 and 21. When isOpenSkillInfo
	 * is set it adds a text panel for game_weapon_level_up_index.
	 */
	public void drawWeaponLevelUp(Graphics g) {
		SpriteManager spriteManager = Factory
		.getSpriteManager();
		PlayerSprite player = spriteManager.player;
		
		g.setFont(Game.missionFont);
		int main_x=Game.width-UIImage[149].getWidth();
		int main_y=(Game.height-UIImage[149].getHeight())/2-35;
		
		int weapon_x = 10;
		int weapon_y = 10;
		
		switch (player.player_type) {
		case PLAYER_TYPE_FIRE:
			g.drawImage(UIImage[145], 0, 0, 0);
			touchImages[6].x=(UIImage[151].getWidth()-touchImages[6].common_img.getWidth())/2;
			touchImages[6].y=(UIImage[149].getHeight()-touchImages[6].common_img.getHeight())/2+main_y;
			if (isTouched[6]) {
				g.drawImage(UIImage[151], -2, touchImages[6].y, 0);
				g.drawImage(touchImages[6].pressed_img, touchImages[6].x+10, touchImages[6].y, 0);
			} else {
				g.drawImage(UIImage[150], -2, touchImages[6].y, 0);
				g.drawImage(touchImages[6].common_img, touchImages[6].x+10, touchImages[6].y, 0);
			}
			break;
		case PLAYER_TYPE_ICE:
			g.drawImage(UIImage[146], 0, 0, 0);
			touchImages[13].x=(UIImage[150].getWidth()-touchImages[13].common_img.getWidth())/2;
			touchImages[13].y=(UIImage[149].getHeight()-touchImages[13].common_img.getHeight())/2+main_y;
			if (isTouched[13]) {
				g.drawImage(UIImage[151], -2, touchImages[13].y, 0);
				g.drawImage(touchImages[13].pressed_img, touchImages[13].x+10, touchImages[13].y, 0);
			} else {
				g.drawImage(UIImage[150], -2, touchImages[13].y, 0);
				g.drawImage(touchImages[13].common_img, touchImages[13].x+10, touchImages[13].y, 0);
			}
			break;
		default:
			break;
		}
		
		
		g.drawImage(UIImage[149], main_x, main_y, 0);
		// Draws one pip fewer than the weapon level, each one pip width further right. Pips 4, 9
		// and 14 use UIImage[289]: level 5 gives pips at offsets 0..3 widths, and the fourth is
		// the alternate image.
		for (int i = 1; i < player.weaponLevel[player.player_type]; i++) {
			if(i==4||i==9||i==14){
				g.drawImage(UIImage[289], main_x+6+(i-1)*UIImage[171].getWidth(), (UIImage[149].getHeight()-UIImage[171].getHeight())/2+main_y-1 , 0);
			}else g.drawImage(UIImage[171], main_x+6+(i-1)*UIImage[171].getWidth(), (UIImage[149].getHeight()-UIImage[171].getHeight())/2+main_y-1 , 0);
		}
		// Two-digit levels start 4 px further left. The numbers sit on the weapon button drawn above.
		TouchImage weapon = touchImages[player.player_type == PLAYER_TYPE_ICE ? TOUCH_WEAPON_HANGBING : TOUCH_WEAPON_LIEYAN];
		if(player.weaponLevel[player.player_type]<=9){
			drawNumber(g, player.weaponLevel[player.player_type], WHITE_BIG_NUM, 5, weapon.y+weapon.common_img.getHeight()-6);
		}else  drawNumber(g, player.weaponLevel[player.player_type], WHITE_BIG_NUM,1, weapon.y+weapon.common_img.getHeight()-6);
		// The upgrade cost is drawn a third of the way across the main weapon backdrop, 3 px above
		// the button's bottom edge.
		drawNumber(g, player.weaponLevelUpNeedMohun, CHENGSE_BIG_NUM, weapon.x+UIImage[150].getWidth()/3, weapon.y+weapon.common_img.getHeight()-3);
		int startId=0;
		int endId=0;
		// The top skill row uses ids 7..9 for fire and 14..16 for ice; the lower row below uses
		// 10..12 and 17..19. The same ids are the keys passed to getPlayerSkillLevel and
		// getPlayerSkillLevelUpMohun.
		switch (player.player_type) {
		case PLAYER_TYPE_FIRE://火系列
			startId=7;
			endId=9;
			break;
		case PLAYER_TYPE_ICE://冰系列
			startId=14;
			endId=16;
			break;
		default:
			break;
		}
		for (int i = startId; i <= endId; i++) {
			// Skill buttons are 115 px apart starting 65 px into the panel, 55 px above it; the
			// backdrop behind each is centred on the button.
			touchImages[i].x=main_x+65+(i-startId)*115;
			touchImages[i].y=main_y-55;
			if (isTouched[i]) {
				g.drawImage(UIImage[153], touchImages[i].x-(UIImage[153].getWidth()-touchImages[i].pressed_img.getWidth())/2, touchImages[i].y, 0);
				g.drawImage(touchImages[i].pressed_img, touchImages[i].x, touchImages[i].y, 0);
			} else {
				g.drawImage(UIImage[152], touchImages[i].x-(UIImage[152].getWidth()-touchImages[i].common_img.getWidth())/2, touchImages[i].y, 0);
				g.drawImage(touchImages[i].common_img, touchImages[i].x, touchImages[i].y, 0);
			}
			int skill_level=spriteManager.getPlayerSkillLevel(i);
			int skill_level_x=touchImages[i].x-32;
			int skill_level_y=touchImages[i].y+touchImages[i].common_img.getHeight()-6;
			drawNumber(g, skill_level, WHITE_BIG_NUM, skill_level_x, skill_level_y);
			// A level pip appears under the top-row skill only once its level is above zero; the
			// lower row places it above the button instead.
			if(skill_level>0){
				g.drawImage(UIImage[171], touchImages[i].x+(touchImages[i].common_img.getWidth()-UIImage[171].getWidth())/2-12, skill_level_y+UIImage[171].getHeight()+6 , 0);
			}
			
			int next_level_x=touchImages[i].x+32;
			int next_level_y=touchImages[i].y+touchImages[i].common_img.getHeight();
			// The cost to the next level is shown only while the skill is below
			// weaponSkillMaxLevel.
			if(spriteManager.getPlayerSkillLevel(i)<player.weaponSkillMaxLevel)
				drawNumber(g, spriteManager.getPlayerSkillLevelUpMohun(i),CHENGSE_SMALL_NUM, next_level_x, next_level_y-4);
		}
		switch (player.player_type) {
		case PLAYER_TYPE_FIRE://火系列
			startId=10;
			endId=12;
			break;
		case PLAYER_TYPE_ICE://冰系列
			startId=17;
			endId=19;
			break;
		default:
			break;
		}
		for (int i = startId; i <= endId; i++) {
			touchImages[i].x=main_x+65+(i-startId)*115;
			touchImages[i].y=UIImage[149].getHeight()+main_y;
			if (isTouched[i]) {
				g.drawImage(UIImage[153], touchImages[i].x-(UIImage[153].getWidth()-touchImages[i].pressed_img.getWidth())/2, touchImages[i].y, 0);
				g.drawImage(touchImages[i].pressed_img, touchImages[i].x, touchImages[i].y, 0);
			} else {
				g.drawImage(UIImage[152], touchImages[i].x-(UIImage[152].getWidth()-touchImages[i].common_img.getWidth())/2, touchImages[i].y, 0);
				g.drawImage(touchImages[i].common_img, touchImages[i].x, touchImages[i].y, 0);
			}
			int skill_level=spriteManager.getPlayerSkillLevel(i);
			int skill_level_x=touchImages[i].x-32;
			int skill_level_y=touchImages[i].y+touchImages[i].common_img.getHeight()-6;
			drawNumber(g, skill_level, WHITE_BIG_NUM, skill_level_x, skill_level_y);
			if(skill_level>0){
				g.drawImage(UIImage[171], touchImages[i].x+(touchImages[i].common_img.getWidth()-UIImage[171].getWidth())/2-12, touchImages[i].y-UIImage[171].getHeight()-7 , 0);
			}
			
			int next_level_x=touchImages[i].x+32;
			int next_level_y=touchImages[i].y+touchImages[i].common_img.getHeight();
			if(spriteManager.getPlayerSkillLevel(i)<player.weaponSkillMaxLevel)
				drawNumber(g, spriteManager.getPlayerSkillLevelUpMohun(i),CHENGSE_SMALL_NUM, next_level_x, next_level_y-4);
		}
		
		// The switch button is offset so the larger button image is centred on the smaller weapon
		// icon at (10,10).
		touchImages[20].x=weapon_x-(UIImage[155].getWidth()-UIImage[157].getWidth())/2;
		touchImages[20].y=weapon_y-(UIImage[155].getHeight()-UIImage[157].getHeight())/2;
		if (isTouched[20]) {
			g.drawImage(touchImages[20].pressed_img, touchImages[20].x, touchImages[20].y, 0);
			switch (player.player_type) {
			case PLAYER_TYPE_FIRE:
					g.drawImage(UIImage[184], UIImage[155].getWidth()/2, 0, 0);
					g.drawImage(UIImage[185], weapon_x, weapon_y, 0);
				g.drawImage(UIImage[157], weapon_x, weapon_y, 0);
				break;
			case PLAYER_TYPE_ICE:
					g.drawImage(UIImage[276], UIImage[155].getWidth()/2, 0, 0);
					g.drawImage(UIImage[186], weapon_x, weapon_y, 0);
				g.drawImage(UIImage[159], weapon_x, weapon_y, 0);
				break;
			default:
				break;
			}
		} else {
			g.drawImage(touchImages[20].common_img, touchImages[20].x, touchImages[20].y, 0);
			switch (player.player_type) {
			case PLAYER_TYPE_FIRE:
				g.drawImage(UIImage[184], UIImage[155].getWidth()/2, 0, 0);
				g.drawImage(UIImage[156], weapon_x, weapon_y+2, 0);
				break;
			case PLAYER_TYPE_ICE:
				g.drawImage(UIImage[276], UIImage[155].getWidth()/2, 0, 0);
				g.drawImage(UIImage[158], weapon_x, weapon_y+2, 0);
				break;
			default:
				break;
			}
			
		}
		drawBackSprite(g);
		
		int background_bottom_x=(Game.width-UIImage[144].getWidth())/2;
		int background_bottom_y=Game.height-UIImage[144].getHeight();
		g.drawImage(UIImage[144], background_bottom_x, background_bottom_y, 0);
		
		int fix_width=90;
		g.drawImage(UIImage[183], Game.width/2-UIImage[183].getWidth()-fix_width , (UIImage[144].getHeight()-UIImage[183].getHeight())/2+background_bottom_y , 0);
		uiSprites[2].draw(g, Game.width/2-UIImage[183].getWidth()-20-fix_width, background_bottom_y+65);
		drawNumber(g, player.mohun, CHENGSE_BIG_NUM,Game.width/2-fix_width, (UIImage[144].getHeight()-UIImage[183].getHeight())/2+background_bottom_y+4);
		
		// Bottom bar buttons: 22 pinned to the left edge and 21 to the right, both vertically
		// centred in the bar image.
		touchImages[22].x=0;
		touchImages[22].y=(UIImage[144].getHeight()-touchImages[22].common_img.getHeight())/2+background_bottom_y;
		if (isTouched[22]) {
			g.drawImage(touchImages[22].pressed_img, 0, touchImages[22].y, 0);
		} else {
			g.drawImage(touchImages[22].common_img, 0, touchImages[22].y, 0);
		}
		touchImages[21].x=Game.width-touchImages[21].common_img.getWidth();
		touchImages[21].y=(UIImage[144].getHeight()-touchImages[21].common_img.getHeight())/2+background_bottom_y;
		if (isTouched[21]) {
			g.drawImage(touchImages[21].pressed_img, touchImages[21].x, touchImages[21].y, 0);
		} else {
			g.drawImage(touchImages[21].common_img, touchImages[21].x, touchImages[21].y, 0);
		}
		// The panel text depends on the selected id. Ids 6 and 13 describe the main weapon attack.
		// Ids 10, 11, 12, 17, 18 and 19 are passive skills, shown as current and next values from
		// getPlayerSkillLevelDamage with a description line. Any other id falls to the default
		// text.
		if(isOpenSkillInfo){
			int message_background_x=(Game.width-UIImage[198].getWidth())/2;
			int message_background_y=(Game.height-UIImage[198].getHeight())/2;
			g.drawImage(UIImage[198], message_background_x, message_background_y, 0);
			if(game_weapon_level_up_index!=20){
				String message="";
				String message_skill_way="";
				int message_x=message_background_x+50;
				int message_y=message_background_y+30;
				g.setFont(Game.missionSmallFont);
				switch (game_weapon_level_up_index) {
				case 6:
				case 13:
					// At weaponMaxLevel only the current attack is shown; below it the arrow text
					// gives current and next values from calculateWeaponLevelUpAttribute(0) and
					// (1).
					if(player.weaponLevel[player.player_type]<player.weaponMaxLevel){
						message="下一等级："+spriteManager.calculateWeaponLevelUpAttribute(0)+"基础攻击→"+spriteManager.calculateWeaponLevelUpAttribute(1);
					}else message="当前为最大等级："+spriteManager.calculateWeaponLevelUpAttribute(0)+"基础攻击";
					message_skill_way="直接按下攻击键";
					g.drawString(message, message_x, message_y);
					break;
				case 10:
					if(spriteManager.getPlayerSkillLevel(game_weapon_level_up_index)+1<=player.weaponSkillMaxLevel){
						message="下一等级：造成"+spriteManager.getPlayerSkillLevelDamage(game_weapon_level_up_index, 0)+"%的伤害→造成"+spriteManager.getPlayerSkillLevelDamage(game_weapon_level_up_index, 1)+"%的伤害";
						g.drawString(message, message_x, message_y);
					}else{
						message="当前为最大等级：造成"+spriteManager.getPlayerSkillLevelDamage(game_weapon_level_up_index, 0)+"%的伤害";
					}
					message_skill_way="被动技能";
					g.drawString(message, message_x, message_y);
					g.drawString(spriteManager.getPlayerSkillDescipt(game_weapon_level_up_index), message_x, Game.missionSmallFontHeight+message_y);
					break;
				case 11:
					if(spriteManager.getPlayerSkillLevel(game_weapon_level_up_index)+1<=player.weaponSkillMaxLevel){
						message="下一等级："+spriteManager.getPlayerSkillLevelDamage(game_weapon_level_up_index, 0)+"%的基础伤害→"+spriteManager.getPlayerSkillLevelDamage(game_weapon_level_up_index, 1)+"%的基础伤害";
					}else{
						message="当前为最大等级："+spriteManager.getPlayerSkillLevelDamage(game_weapon_level_up_index, 0)+"%的基础伤害";
					}
					message_skill_way="被动技能";
					g.drawString(message, message_x, message_y);
					g.drawString(spriteManager.getPlayerSkillDescipt(game_weapon_level_up_index), message_x, Game.missionSmallFontHeight+message_y);
					break;
				case 12:
					if(spriteManager.getPlayerSkillLevel(game_weapon_level_up_index)+1<=player.weaponSkillMaxLevel){
						message="下一等级：攻击力提升"+spriteManager.getPlayerSkillLevelDamage(game_weapon_level_up_index, 0)+"%→攻击力提升"+spriteManager.getPlayerSkillLevelDamage(game_weapon_level_up_index, 1)+"%";
						g.drawString(message, message_x, message_y);
					}else{
						message="当前为最大等级：攻击力提升"+spriteManager.getPlayerSkillLevelDamage(game_weapon_level_up_index, 0)+"%";
					}
					message_skill_way="被动技能";
					g.drawString(message, message_x, message_y);
					g.drawString(spriteManager.getPlayerSkillDescipt(game_weapon_level_up_index), message_x, Game.missionSmallFontHeight+message_y);
					break;
				case 17:
					if(spriteManager.getPlayerSkillLevel(game_weapon_level_up_index)+1<=player.weaponSkillMaxLevel){
						message="下一等级："+spriteManager.getPlayerSkillLevelDamage(game_weapon_level_up_index, 0)+"%抵抗概率→"+spriteManager.getPlayerSkillLevelDamage(game_weapon_level_up_index, 1)+"%抵抗概率";
						g.drawString(message, message_x, message_y);
					}else{
						message="当前为最大等级："+spriteManager.getPlayerSkillLevelDamage(game_weapon_level_up_index, 0)+"%抵抗概率";
					}
					message_skill_way="被动技能";
					g.drawString(message, message_x, message_y);
					g.drawString(spriteManager.getPlayerSkillDescipt(game_weapon_level_up_index), message_x, Game.missionSmallFontHeight+message_y);
					break;
				case 18:
					if(spriteManager.getPlayerSkillLevel(game_weapon_level_up_index)+1<=player.weaponSkillMaxLevel){
						message="下一等级：血量低于"+spriteManager.getPlayerSkillLevelDamage(game_weapon_level_up_index, 0)+"%时→血量低于"+spriteManager.getPlayerSkillLevelDamage(game_weapon_level_up_index, 1)+"%时";
						g.drawString(message, message_x, message_y);
					}else{
						message="当前为最大等级：血量低于"+spriteManager.getPlayerSkillLevelDamage(game_weapon_level_up_index, 0)+"%时";
					}
					message_skill_way="被动技能";
					g.drawString(message, message_x, message_y);
					g.drawString(spriteManager.getPlayerSkillDescipt(game_weapon_level_up_index), message_x, Game.missionSmallFontHeight+message_y);
					break;
				case 19:
					if(spriteManager.getPlayerSkillLevel(game_weapon_level_up_index)+1<=player.weaponSkillMaxLevel){
						message="下一等级："+spriteManager.getPlayerSkillLevelDamage(game_weapon_level_up_index, 0)+"%的消耗减少→"+spriteManager.getPlayerSkillLevelDamage(game_weapon_level_up_index, 1)+"%的消耗减少";
						g.drawString(message, message_x, message_y);
					}else{
						message="当前为最大等级："+spriteManager.getPlayerSkillLevelDamage(game_weapon_level_up_index, 0)+"%的消耗减少";
					}
					message_skill_way="被动技能";
					g.drawString(message, message_x, message_y);
					g.drawString(spriteManager.getPlayerSkillDescipt(game_weapon_level_up_index), message_x, Game.missionSmallFontHeight+message_y);
					break;
				default:
					if(spriteManager.getPlayerSkillLevel(game_weapon_level_up_index)+1<=player.weaponSkillMaxLevel){
						message="下一等级："+spriteManager.getPlayerSkillLevelDamage(game_weapon_level_up_index, 0)+"%的基础伤害→"+spriteManager.getPlayerSkillLevelDamage(game_weapon_level_up_index, 1)+"%的基础伤害";
					}else{
						message="当前为最大等级："+spriteManager.getPlayerSkillLevelDamage(game_weapon_level_up_index, 0)+"%的基础伤害";
					}
					g.drawString(message, message_x, message_y);
					g.drawString(spriteManager.getPlayerSkillDescipt(game_weapon_level_up_index), message_x, Game.missionSmallFontHeight+message_y);
					break;
				}
				// Active skills take their input hint from the id: 7 and 16 a left or right drag,
				// 8 and 15 an upward drag, 9 and 14 a downward drag. Ids with no case keep the
				// hint set above, or an empty string.
				switch (game_weapon_level_up_index) {
				case 7:
				case 16:
					message_skill_way="向左或右拖";
					break;
				case 8:
				case 15:
					message_skill_way="向上拖动";
					break;
				case 9:
				case 14:
					message_skill_way="向下拖动";
					break;
				default:
					break;
				}
				g.drawString("释放方式："+message_skill_way, message_x-5, UIImage[198].getHeight()+message_background_y-Game.missionSmallFontHeight*2);
			}
		}
	}
	public void drawGameOver(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, Game.width, Game.height);
		g.setColor(0xff0000);
		g.drawString("GAME OVER", (Game.width - 90) / 2,(Game.height) / 2, 0);
	}
	
	/**
	 * Draws the in-play HUD, then the overlays in order: mission result, pause menu, shop and item
	 * tip. Each later overlay paints over the earlier ones.
	 */
	public void drawGameUI(Graphics g) {
		drawGameUI_Player(g);	
		drawGamUI_Key(g);
		drawGamUI_YaoShui(g);
		if(Game.isMissionFinished){
			drawMissionFontFinised(g);
		}
		if(Game.isPause){
			drawGamePauseMenu(g);
		}
		if(Game.isShowShop){
			drawMAINShop(g);
		}
		drawGamePropTip(g);
	}
	/**
	 * Shows a centred notice while the player's isSpUp or isAttackSpeedUp flag is set; if both are
	 * set the second notice covers the first. Every line is centred using the length of the first
	 * line, so longer later lines start left of centre.
	 */
	private void drawGamePropTip(Graphics g) {
		PlayerSprite player = Factory.getSpriteManager().player;
		if(player.isSpUp){
			String[] message;
			g.setFont(Game.missionFont);
			int background_x=(Game.width-UIImage[233].getWidth())/2;
			int background_y=(Game.height-UIImage[233].getHeight())/2;
			g.drawImage(UIImage[233], background_x, background_y, 0);
			
				message = new String[2];
		        // The text branches on currentMAXSP being below 200 and, further down, on
		        // attackSpeed being below 9.
		        if(player.currentMAXSP<200){
		        message[0] = "稀有SP道具取得!";
				message[1] = "SP最大值上升10!";
				}else {
					message[0] = "稀有SP道具取得!";
					message[1] = "SP已经达到上限200!";
				}
				for (int i = 0; i < message.length; i++) {
					if(message[i]!=null&&!message[i].equals("")&&message[i]!=""){
						if(i==0) g.setColor(0x6600cc);
						else g.setColor(0x000000);
						int font_width=message[0].length()*Game.missionFontWidth;
						g.drawString(message[i], (UIImage[233].getWidth()-font_width)/2+background_x, (UIImage[233].getHeight()-Game.missionFontHeight*2)/2+background_y+Game.missionFontHeight*i);
					}
				}
		}
		
		if(player.isAttackSpeedUp){
			String[] message;
			g.setFont(Game.missionFont);
			int background_x=(Game.width-UIImage[233].getWidth())/2;
			int background_y=(Game.height-UIImage[233].getHeight())/2;
			g.drawImage(UIImage[233], background_x, background_y, 0);
		        if(player.attackSpeed<9){
		        	message = new String[3];
		        	message[0] = "稀有羽毛道具取得!";
					message[1] = "收集3个攻击速度上升1!";
		        	message[2] = "已经收集了"+player.attackSpeed+"个!";
					for (int i = 0; i < message.length; i++) {
						if(message[i]!=null&&!message[i].equals("")&&message[i]!=""){
							if(i==0) g.setColor(0x6600cc);
							else g.setColor(0x000000);
							int font_width=message[0].length()*Game.missionFontWidth;
							// The block is centred by subtracting its total height: a 200 px frame
							// with 20 px font and 3 lines starts at 70, so the lines land at 70,
							// 90 and 110.
							g.drawString(message[i], (UIImage[233].getWidth()-font_width)/2+background_x, (UIImage[233].getHeight()-Game.missionFontHeight*3)/2+background_y+Game.missionFontHeight*i);
						}
					}
					
				}else {
					message = new String[1];
					message[0] = "攻击速度已经达到最大3!";
					for (int i = 0; i < message.length; i++) {
						if(message[i]!=null&&!message[i].equals("")&&message[i]!=""){
							if(i==0) g.setColor(0x6600cc);
							else g.setColor(0x000000);
							int font_width=message[0].length()*Game.missionFontWidth;
							g.drawString(message[i], (UIImage[233].getWidth()-font_width)/2+background_x, (UIImage[233].getHeight()-Game.missionFontHeight*1)/2+background_y+Game.missionFontHeight*i);
						}
					}
				}
		}
	}
	
	/**
	 * Tutorial notice for Game.newPlayerStep. Step 0 is drawn unconditionally; steps 1..12 appear
	 * only while Game.isNewPlayerStepOpen is set for that step. The ten-slot array leaves unused
	 * entries null, and the loop skips them, so each case fills only the lines it needs.
	 */
	public void drawGameNewPlayer(Graphics g) {
		int background_x=(Game.width-UIImage[233].getWidth())/2;
		int background_y=(Game.height-UIImage[233].getHeight())/2;
		String[] message=new String[10];
		g.setFont(Game.missionFont);
		g.setColor(0x000000);
		switch (Game.newPlayerStep) {
		case 0:
			g.drawImage(UIImage[233], background_x, background_y, 0);
			message[0] = "触摸摇杆移动人物！";
			int font_width=message[0].length()*Game.missionFontWidth;
			g.drawString(message[0], (UIImage[233].getWidth()-font_width)/2+background_x, (UIImage[233].getHeight()-Game.missionFontHeight*1)/2+background_y);
			
			break;
		case 1:
			if (Game.isNewPlayerStepOpen[Game.newPlayerStep]) {
				g.drawImage(UIImage[233], background_x, background_y, 0);
				message[0] = "按下攻击键攻击敌人！";
				message[1] = "红色对应火系武器!";
				message[2] = "蓝色对应冰系武器!";
				message[3] = "武器升级后将有不同的技能!";
				for (int i = 0; i < message.length; i++) {
					if(message[i]!=null&&!message[i].equals("")&&message[i]!=""){
						font_width=message[i].length()*Game.missionFontWidth;
						// Each line is centred on its own length, and the block is centred using
						// the count of lines in that case: four here, two or three in the others.
						g.drawString(message[i], (UIImage[233].getWidth()-font_width)/2+background_x, (UIImage[233].getHeight()-Game.missionFontHeight*4)/2+background_y+Game.missionFontHeight*i);
					}
				}
			}
			break;
		case 2:
			if (Game.isNewPlayerStepOpen[Game.newPlayerStep]) {
				g.drawImage(UIImage[233], background_x, background_y, 0);
				message[0] = "打死怪物掉落魔魂!";
				message[1] = "魔魂用于武器升级!";
				for (int i = 0; i < message.length; i++) {
					if(message[i]!=null&&!message[i].equals("")&&message[i]!=""){
						font_width=message[i].length()*Game.missionFontWidth;
						g.drawString(message[i], (UIImage[233].getWidth()-font_width)/2+background_x, (UIImage[233].getHeight()-Game.missionFontHeight*2)/2+background_y+Game.missionFontHeight*i);
					}
				}
			}
			break;
		case 3:
			if (Game.isNewPlayerStepOpen[Game.newPlayerStep]) {
				g.drawImage(UIImage[233], background_x, background_y, 0);
				message[0] = "当前地图怪物全部死亡后，";
				message[1] = "靠近地图边缘将进入下一个地图";
				for (int i = 0; i < message.length; i++) {
					if(message[i]!=null&&!message[i].equals("")&&message[i]!=""){
						font_width=message[i].length()*Game.missionFontWidth;
						g.drawString(message[i], (UIImage[233].getWidth()-font_width)/2+background_x, (UIImage[233].getHeight()-Game.missionFontHeight*2)/2+background_y+Game.missionFontHeight*i);
					}
				}
			}
			break;
		case 4:
			if (Game.isNewPlayerStepOpen[Game.newPlayerStep]) {
				g.drawImage(UIImage[233], background_x, background_y, 0);
				message[0] = "按下攻击键然后拖动方向";
				message[1] = "抬起将释放对应的技能!";
				for (int i = 0; i < message.length; i++) {
					if(message[i]!=null&&!message[i].equals("")&&message[i]!=""){
						font_width=message[i].length()*Game.missionFontWidth;
						g.drawString(message[i], (UIImage[233].getWidth()-font_width)/2+background_x, (UIImage[233].getHeight()-Game.missionFontHeight*2)/2+background_y+Game.missionFontHeight*i);
					}
				}
			}
			break;
		case 5:
			if (Game.isNewPlayerStepOpen[Game.newPlayerStep]) {
				g.drawImage(UIImage[233], background_x, background_y, 0);
				message[0] = "普通攻击将回复技能";
				message[1] = "消耗的SP值!";
				for (int i = 0; i < message.length; i++) {
					if(message[i]!=null&&!message[i].equals("")&&message[i]!=""){
						font_width=message[i].length()*Game.missionFontWidth;
						g.drawString(message[i], (UIImage[233].getWidth()-font_width)/2+background_x, (UIImage[233].getHeight()-Game.missionFontHeight*2)/2+background_y+Game.missionFontHeight*i);
					}
				}
			}
			break;
		case 6:
			if (Game.isNewPlayerStepOpen[Game.newPlayerStep]) {
				g.drawImage(UIImage[233], background_x, background_y, 0);
				message[0] = "快速触摸摇杆往左或右";
				message[1] = "然后抬起人物将会回避!";
				for (int i = 0; i < message.length; i++) {
					if(message[i]!=null&&!message[i].equals("")&&message[i]!=""){
						font_width=message[i].length()*Game.missionFontWidth;
						g.drawString(message[i], (UIImage[233].getWidth()-font_width)/2+background_x, (UIImage[233].getHeight()-Game.missionFontHeight*2)/2+background_y+Game.missionFontHeight*i);
					}
				}
			}
			break;
		case 7:
			if (Game.isNewPlayerStepOpen[Game.newPlayerStep]) {
				g.drawImage(UIImage[233], background_x, background_y, 0);
				message[0] = "关卡结算界面完成后点击";
				message[1] = "它将返回关卡选择界面!";
				for (int i = 0; i < message.length; i++) {
					if(message[i]!=null&&!message[i].equals("")&&message[i]!=""){
						font_width=message[i].length()*Game.missionFontWidth;
						g.drawString(message[i], (UIImage[233].getWidth()-font_width)/2+background_x, (UIImage[233].getHeight()-Game.missionFontHeight*2)/2+background_y+Game.missionFontHeight*i);
					}
				}
			}
			break;
		case 8:
			if (Game.isNewPlayerStepOpen[Game.newPlayerStep]) {
				g.drawImage(UIImage[233], background_x, background_y, 0);
				message[0] = "武器的图标为武器升级界面";
				message[1] = "点击试试吧!";
				for (int i = 0; i < message.length; i++) {
					if(message[i]!=null&&!message[i].equals("")&&message[i]!=""){
						font_width=message[i].length()*Game.missionFontWidth;
						g.drawString(message[i], (UIImage[233].getWidth()-font_width)/2+background_x, (UIImage[233].getHeight()-Game.missionFontHeight*2)/2+background_y+Game.missionFontHeight*i);
					}
				}
			}
			break;
		case 9:
			if (Game.isNewPlayerStepOpen[Game.newPlayerStep]) {
				g.drawImage(UIImage[233], background_x, background_y, 0);
				message[0] = "点击左上角的武器可以";
				message[1] = "切换武器!";
				for (int i = 0; i < message.length; i++) {
					if(message[i]!=null&&!message[i].equals("")&&message[i]!=""){
						font_width=message[i].length()*Game.missionFontWidth;
						g.drawString(message[i], (UIImage[233].getWidth()-font_width)/2+background_x, (UIImage[233].getHeight()-Game.missionFontHeight*2)/2+background_y+Game.missionFontHeight*i);
					}
				}
			}
			break;
		case 10:
			if (Game.isNewPlayerStepOpen[Game.newPlayerStep]) {
				g.drawImage(UIImage[233], background_x, background_y, 0);
				message[0] = "点击到对应的主武器名或者";
				message[1] = "技能名，然后点击技能详细";
				message[2] = "可以看到对应信息!";
				for (int i = 0; i < message.length; i++) {
					if(message[i]!=null&&!message[i].equals("")&&message[i]!=""){
						font_width=message[i].length()*Game.missionFontWidth;
						g.drawString(message[i], (UIImage[233].getWidth()-font_width)/2+background_x, (UIImage[233].getHeight()-Game.missionFontHeight*3)/2+background_y+Game.missionFontHeight*i);
					}
				}
			}
			break;
		case 11:
			if (Game.isNewPlayerStepOpen[Game.newPlayerStep]) {
				g.drawImage(UIImage[233], background_x, background_y, 0);
				message[0] = "点击到对应的主武器名或者";
				message[1] = "技能名，然后点击注入";
				message[2] = "魔魂可以升级该武器!";
				for (int i = 0; i < message.length; i++) {
					if(message[i]!=null&&!message[i].equals("")&&message[i]!=""){
						font_width=message[i].length()*Game.missionFontWidth;
						g.drawString(message[i], (UIImage[233].getWidth()-font_width)/2+background_x, (UIImage[233].getHeight()-Game.missionFontHeight*3)/2+background_y+Game.missionFontHeight*i);
					}
				}
			}
			break;
		case 12:
			if (Game.isNewPlayerStepOpen[Game.newPlayerStep]) {
				g.drawImage(UIImage[233], background_x, background_y, 0);
				message[0] = "地图上的亮起的点为开启";
				message[1] = "的关卡，点击它然后按进";
				message[2] = "入游戏就开始了。";
				for (int i = 0; i < message.length; i++) {
					if(message[i]!=null&&!message[i].equals("")&&message[i]!=""){
						font_width=message[i].length()*Game.missionFontWidth;
						g.drawString(message[i], (UIImage[233].getWidth()-font_width)/2+background_x, (UIImage[233].getHeight()-Game.missionFontHeight*3)/2+background_y+Game.missionFontHeight*i);
					}
				}
			}
			break;
		}
	}
	
	/**
	 * Text-only result panel. It also stores the panel's top-left corner in
	 * misssion_finished_center_x and misssion_finished_center_y, which getTouchKeyCode uses to
	 * detect a tap on the panel, so the panel must be drawn before such a tap can register.
	 */
	public void drawMissionFontFinised(Graphics g) {
		GradeManager gradeManager=Factory.getGradeManager();
		misssion_finished_center_x=(Game.width-UIImage[287].getWidth())/2;
		misssion_finished_center_y=(Game.height-UIImage[287].getHeight())/2;
		g.drawImage(UIImage[287], misssion_finished_center_x, misssion_finished_center_y, 0);
		
		int num_x=Game.width/2-65;
		int top_height=35;
		int num_padding_height=22;
		
		int rank_x=Game.width/2+5;
		g.setFont(Game.missionSmallFont);
		g.setColor(0xffffff);
		g.drawString(""+gradeManager.missionCountTime/1000, num_x, misssion_finished_center_y+top_height);
		// Ranks 0..3 print as the letters C, B, A and S; any other value prints nothing.
		switch (gradeManager.timeRank) {
		case 0:
			g.drawString("C", rank_x, misssion_finished_center_y+top_height, 0);
			break;
		case 1:
			g.drawString("B", rank_x, misssion_finished_center_y+top_height, 0);
			break;
		case 2:
			g.drawString("A", rank_x, misssion_finished_center_y+top_height, 0);
			break;
		case 3:
			g.drawString("S", rank_x, misssion_finished_center_y+top_height, 0);
			break;
		}
		
		
		g.drawString(""+gradeManager.hitCount, num_x, misssion_finished_center_y+top_height+num_padding_height);
		switch (gradeManager.hitRank) {
		case 0:
			g.drawString("C", rank_x, misssion_finished_center_y+top_height+num_padding_height, 0);
			break;
		case 1:
			g.drawString("B", rank_x, misssion_finished_center_y+top_height+num_padding_height, 0);
			break;
		case 2:
			g.drawString("A", rank_x, misssion_finished_center_y+top_height+num_padding_height, 0);
			break;
		case 3:
			g.drawString("S", rank_x, misssion_finished_center_y+top_height+num_padding_height, 0);
			break;
		}
		
		String damage_str=""+gradeManager.missionCountDamage;
		int damage_y=misssion_finished_center_y+top_height;
		int double_padding=num_padding_height*2;
		g.drawString(damage_str, num_x, damage_y+double_padding);
		switch (gradeManager.damageRank) {
		case 0:
			g.drawString("C", rank_x, damage_y+double_padding, 0);
			break;
		case 1:
			g.drawString("B", rank_x, damage_y+double_padding, 0);
			break;
		case 2:
			g.drawString("A", rank_x, damage_y+double_padding, 0);
			break;
		case 3:
			g.drawString("S", rank_x, damage_y+double_padding, 0);
			break;
		}
		
		int bouns_x=Game.width/2+100;
		int bouns_y=misssion_finished_center_y+UIImage[287].getHeight()-62;
		num_padding_height=15;
        g.drawString(""+gradeManager.bonusMohun, bouns_x, bouns_y);
        g.drawString(""+gradeManager.bonusExp, bouns_x, bouns_y+num_padding_height);
       
        int level_x1=misssion_finished_center_x+30;
		int level_x2=misssion_finished_center_x+UIImage[287].getWidth()-30;
		int level_y=misssion_finished_center_y+UIImage[287].getHeight();
        PlayerSprite player = Factory.getSpriteManager().player;
        
        g.drawString(""+player.level, level_x1, level_y-30);
        g.drawString(""+(Factory.getSpriteManager().player.level+1), level_x2, level_y-30);
        
        // Experience bar outline 150x3 px, centred. The green line is drawn only when currentExp
        // is positive, and its length is currentExp*150/nextLevelExp, so 60 of 200 gives 45 px.
        int level_exp_width=150;
        int level_exp_height=3;
        g.drawRect((Game.width-level_exp_width)/2, level_y-20, level_exp_width, level_exp_height);
        if(player.currentExp>0){
        	g.setColor(0x00FF33);
        	g.drawLine((Game.width-level_exp_width)/2+1, level_y-19, (Game.width-level_exp_width)/2+player.currentExp*level_exp_width/player.nextLevelExp-1, level_y-19);
        }
        g.setFont(Game.missionFinishedFont);
        g.setColor(0xffffff);
        switch (gradeManager.rank) {
		case 0:
			g.drawString("C", misssion_finished_center_x+UIImage[287].getWidth()-100, misssion_finished_center_y+35, 0);
			break;
		case 1:
			g.drawString("B", misssion_finished_center_x+UIImage[287].getWidth()-100, misssion_finished_center_y+35, 0);
			break;
		case 2:
			g.drawString("A", misssion_finished_center_x+UIImage[287].getWidth()-100, misssion_finished_center_y+35, 0);
			break;
		case 3:
			g.drawString("S", misssion_finished_center_x+UIImage[287].getWidth()-100, misssion_finished_center_y+35, 0);
			break;
		}
	}
	/**
	 * Panel origin from the latest drawMissionFontFinised call; zero until that method first runs.
	 */
	private int misssion_finished_center_x;
	private int misssion_finished_center_y;
	/**
	 * HUD for the player: portrait, HP and SP bars, level, values shown as current/max times 100,
	 * soul count, button 49 and the optional coin counter. The bars are clipped to current over
	 * max width, so 30 of 120 HP on a 100 px bar shows 25 px; currentMAXHP and currentMAXSP must
	 * be non-zero.
	 */
	private void drawGameUI_Player(Graphics g) {
		PlayerSprite player = Factory
		.getSpriteManager().player;
		int left_margin=0;
		int top_margin=0;
		g.drawImage(UIImage[6], left_margin, top_margin+20, 20);
		g.drawImage(UIImage[7], left_margin, top_margin, 20);
		left_margin=5;
		top_margin=15;
		g.drawImage(UIImage[9], UIImage[7].getWidth()+left_margin, top_margin, 20);
		g.drawRegion(UIImage[10], 0, 0, UIImage[10].getWidth() * player.currentHP/ player.currentMAXHP, UIImage[10].getHeight(), 0, left_margin+UIImage[7].getWidth(), top_margin, 0);
		g.drawImage(UIImage[8], UIImage[7].getWidth()+left_margin, top_margin, 20);
		left_margin=10;
		top_margin=40;
		g.drawImage(UIImage[12], UIImage[7].getWidth()+left_margin, top_margin, 20);
		g.drawRegion(UIImage[13], 0, 0, UIImage[13].getWidth() * player.currentSP/ player.currentMAXSP, UIImage[13].getHeight(), 0, left_margin+UIImage[7].getWidth(), top_margin, 20);
		g.drawImage(UIImage[11],UIImage[7].getWidth()+left_margin, top_margin, 20);
		top_margin=28;
		// Two-digit levels start 5 px further left to stay centred under the portrait.
		if(player.level<=9)drawNumber(g, player.level, WHITE_SMALL_NUM, UIImage[7].getWidth()+left_margin-10, UIImage[7].getHeight()-2);
		else drawNumber(g, player.level, WHITE_SMALL_NUM, UIImage[7].getWidth()+left_margin-15, UIImage[7].getHeight()-2);
		drawNumber(g, player.currentHP*100, WHITE_SMALL_NUM, UIImage[7].getWidth()+left_margin+UIImage[8].getWidth(), top_margin);
		// The separator is placed after the drawn value using its digit count times the small
		// digit width: an HP of 1200 has 4 digits, so it lands 4 digit widths after the value
		// start.
		g.drawImage(UIImage[140], UIImage[7].getWidth()+left_margin+UIImage[8].getWidth()+String.valueOf(player.currentHP*100).length()*UIImage[14].getWidth(), top_margin, 20);
		drawNumber(g, player.currentMAXHP*100, WHITE_SMALL_NUM, UIImage[7].getWidth()+left_margin+UIImage[8].getWidth()+UIImage[140].getWidth()-3+String.valueOf(player.currentHP*100).length()*UIImage[14].getWidth()+3, top_margin);
		top_margin=49;
		drawNumber(g, player.currentSP*100, WHITE_SMALL_NUM, UIImage[7].getWidth()+left_margin+UIImage[11].getWidth(), top_margin);
		g.drawImage(UIImage[140], UIImage[7].getWidth()+left_margin+UIImage[11].getWidth()+String.valueOf(player.currentSP*100).length()*UIImage[14].getWidth(), top_margin, 20);
		drawNumber(g, player.currentMAXSP*100, WHITE_SMALL_NUM, UIImage[7].getWidth()+left_margin+UIImage[11].getWidth()+UIImage[140].getWidth()-3+String.valueOf(player.currentSP*100).length()*UIImage[14].getWidth()+3, top_margin);
		
		uiSprites[2].draw(g, Game.width-130  , 40);
		drawNumber(g, player.mohun, CHENGSE_BIG_NUM,Game.width-100, 10);
		
		 
			// A loop over the single id 49, pinned to the right edge and half its height plus 5
			// from the top.
			for (int i = 49; i <= 49; i++) {
				touchImages[i].x = Game.width - touchImages[i].common_img.getWidth();
				touchImages[i].y = touchImages[i].common_img.getHeight() / 2+5;
				if (isTouched[i]) {
					g.drawImage(touchImages[i].pressed_img, touchImages[i].x, touchImages[i].y, 0);
				} else {
					g.drawImage(touchImages[i].common_img, touchImages[i].x, touchImages[i].y, 0);
				}
			}
		
		if(Factory.getSpriteManager().effectSprites[37]!=null){
			Factory.getSpriteManager().effectSprites[37].draw(g, UIImage[7].getWidth()+left_margin+15, UIImage[11].getHeight()+top_margin);
			drawNumber(g, player.coin, WHITE_SMALL_NUM, UIImage[7].getWidth()+left_margin+30, UIImage[11].getHeight()+top_margin+2);
		}
	}
	/**
	 * In-play item row, one button height above the bottom: 42 in the middle, 41 and 43 one gap
	 * plus one width to each side, all shifted 20 px right, each with its count at the button
	 * centre. The UIImage[286] overlay appears only while paused.
	 */
	private void drawGamUI_YaoShui(Graphics g) {
		PlayerSprite player = Factory
		.getSpriteManager().player;
		
		int padding=20;
		int bottom=20;
		int center_x=(Game.width-touchImages[42].common_img.getWidth())/2;
		int center_y=Game.height-touchImages[42].common_img.getHeight();
		touchImages[42].x=center_x+20;
		touchImages[42].y=center_y-bottom;
		g.drawImage(touchImages[42].common_img, touchImages[42].x, touchImages[42].y, 0);
		drawNumber(g, player.spYaoShuiNum, CHENGSE_BIG_NUM, touchImages[42].x+touchImages[42].common_img.getWidth()/2, touchImages[42].y+touchImages[42].common_img.getHeight()/2);
		
		touchImages[41].x=center_x-padding-touchImages[41].common_img.getWidth()+20;
		touchImages[41].y=center_y-bottom;
		g.drawImage(touchImages[41].common_img, touchImages[41].x, touchImages[41].y, 0);
		drawNumber(g, player.hpYaoShuiNum, CHENGSE_BIG_NUM, touchImages[41].x+touchImages[41].common_img.getWidth()/2, touchImages[41].y+touchImages[41].common_img.getHeight()/2);
		
		touchImages[43].x=center_x+padding+touchImages[43].common_img.getWidth()+20;
		touchImages[43].y=center_y-bottom;
		g.drawImage(touchImages[43].common_img, touchImages[43].x, touchImages[43].y, 0);
		drawNumber(g, player.sgYaoShuiNum, CHENGSE_BIG_NUM, touchImages[43].x+touchImages[43].common_img.getWidth()/2, touchImages[43].y+touchImages[43].common_img.getHeight()/2);
		
		if(Game.isPause){
		for (int i = 41; i <= 43; i++) {
			g.drawImage(UIImage[286], touchImages[i].x+(touchImages[i].common_img.getWidth()-UIImage[286].getWidth())/2, touchImages[i].y, 0);
		}
		}
	}
	/**
	 * Draws the rocker and one attack button: 28 for the ice type and 27 for any other. Both sit
	 * in a backdrop one backdrop width in from the right edge, 30 px above the bottom, with
	 * UIImage[2] behind while pressed.
	 */
	private void drawGamUI_Key(Graphics g) {
		PlayerSprite player = Factory
		.getSpriteManager().player;
		
		drawRocker(g);
		
		int margin_x=0;
		int margin_y=30;
		int attack_x=Game.width-UIImage[1].getWidth()*2-margin_x;
		int attack_y=Game.height-UIImage[1].getHeight()-margin_y;
		if(player.player_type==PLAYER_TYPE_ICE){
			touchImages[28].x=(UIImage[1].getWidth()-touchImages[28].common_img.getWidth())/2+attack_x;
			touchImages[28].y=(UIImage[1].getHeight()-touchImages[28].common_img.getHeight())/2+attack_y;
			if (isTouched[28]) {
				g.drawImage(UIImage[2], attack_x,attack_y, 0);
				g.drawImage(touchImages[28].pressed_img, touchImages[28].x, touchImages[28].y, 0);
			} else {
				g.drawImage(UIImage[1], attack_x,attack_y, 0);
				g.drawImage(touchImages[28].common_img, touchImages[28].x, touchImages[28].y, 0);
			}
			// Skill markers are keyed by skillDamageLevel index. For ice, 5 places UIImage[234] at
			// the button's bottom edge, 22 places UIImage[235] on both sides, and 24 places
			// UIImage[234] above. For fire the same shapes use indices 4, 6 and 8.
			for (int i = 0; i < 27; i++) {
				if(player.skillDamageLevel[i]>0){
					switch (i) {
					case 5:
						Tool.drawImage(g, UIImage[234], touchImages[28].x+(touchImages[28].common_img.getWidth()-UIImage[234].getWidth())/2, touchImages[28].getYRound(), 1);
						break;
					case 22:
						g.drawImage(UIImage[235], touchImages[28].x-UIImage[235].getWidth(), touchImages[28].y+(touchImages[28].common_img.getHeight()-UIImage[235].getHeight())/2, 0);
						Tool.drawImage(g, UIImage[235], touchImages[28].getXRound(), touchImages[28].y+(touchImages[28].common_img.getHeight()-UIImage[235].getHeight())/2, 2);
						break;
					case 24:
						g.drawImage(UIImage[234], touchImages[28].x+(touchImages[28].common_img.getWidth()-UIImage[234].getWidth())/2, touchImages[28].y-UIImage[234].getHeight(), 0);
						break;
					default:
						break;
					}
				}
			}
		}else{
			touchImages[27].x=(UIImage[1].getWidth()-touchImages[27].common_img.getWidth())/2+attack_x;
			touchImages[27].y=(UIImage[1].getHeight()-touchImages[27].common_img.getHeight())/2+attack_y;
			if (isTouched[27]) {
				g.drawImage(UIImage[2], attack_x,attack_y, 0);
				g.drawImage(touchImages[27].pressed_img, touchImages[27].x, touchImages[27].y, 0);
			} else {
				g.drawImage(UIImage[1], attack_x,attack_y, 0);
				g.drawImage(touchImages[27].common_img, touchImages[27].x, touchImages[27].y, 0);
			}
			for (int i = 0; i < 27; i++) {
				if(player.skillDamageLevel[i]>0){
					switch (i) {
					case 4:
						g.drawImage(UIImage[235], touchImages[27].x-UIImage[235].getWidth(), touchImages[27].y+(touchImages[27].common_img.getHeight()-UIImage[235].getHeight())/2, 0);
						Tool.drawImage(g, UIImage[235], touchImages[27].getXRound(), touchImages[27].y+(touchImages[27].common_img.getHeight()-UIImage[235].getHeight())/2, 2);
						break;
					case 6:
						g.drawImage(UIImage[234], touchImages[27].x+(touchImages[27].common_img.getWidth()-UIImage[234].getWidth())/2, touchImages[27].y-UIImage[234].getHeight(), 0);
						break;
					case 8:
						Tool.drawImage(g, UIImage[234], touchImages[27].x+(touchImages[27].common_img.getWidth()-UIImage[234].getWidth())/2, touchImages[27].getYRound(), 1);
						break;
					default:
						break;
					}
				}
			}
		}
		
	}

	public void drawGameContinue(Graphics g) {
		
		
	}

	/**
	 * Carousel state for drawGameZN: about_img_x is the current page's left edge and moves by 20
	 * px each frame.
	 */
	public int about_img_x;
	public int about_img_y;
	public int about_x;
	public int about_y;
	/**
	 * Slides the guide pages toward the centred position. A negative x steps right by 20,
	 * otherwise x steps left by 20, and each is clamped at max_about_x. Example: centre 40 and x
	 * -100 gives -80, -60 and so on until 40. Neighbouring pages are drawn a whole page width
	 * apart on either side.
	 */
	public void drawGameZN(Graphics g) {
		int max_about_x=(Game.width-UIImage[279].getWidth())/2;
		g.drawImage(UIImage[240], 0, 0, 0);
		g.drawImage(UIImage[game_about_index+279], about_img_x, (Game.height-UIImage[279].getHeight())/2, 0);
		if(about_img_x<0){
			about_img_x+=20;
			if(about_img_x>max_about_x)about_img_x=max_about_x;
			else System.out.println("焦点X："+ about_img_x);
			for (int i = 0; i < 4; i++) {
				if(i>game_about_index){
					g.drawImage(UIImage[i+279], about_img_x+(i-game_about_index)*UIImage[game_about_index+279].getWidth(), (Game.height-UIImage[279].getHeight())/2, 0);
				}else if(i<game_about_index){
					g.drawImage(UIImage[i+279], about_img_x+(i-game_about_index)*UIImage[game_about_index+279].getWidth(), (Game.height-UIImage[279].getHeight())/2, 0);
				}
			}
		}else {
			about_img_x-=20;
			if(about_img_x<max_about_x)about_img_x=max_about_x;
			else System.out.println("焦点X："+ about_img_x);
			for (int i = 0; i < 4; i++) {
				if(i>game_about_index){
					g.drawImage(UIImage[i+279], about_img_x+(i-game_about_index)*UIImage[game_about_index+279].getWidth(), (Game.height-UIImage[279].getHeight())/2, 0);
				}else if(i<game_about_index){
					g.drawImage(UIImage[i+279], about_img_x+(i-game_about_index)*UIImage[game_about_index+279].getWidth(), (Game.height-UIImage[279].getHeight())/2, 0);
				}
			}
		}
		
		// Four page dots laid out from a quarter of the screen width, with the current page using
		// UIImage[284].
		int ponit_x=(Game.width/2-UIImage[283].getWidth()*4)/3;
		int point_y=Game.height-30;
		for (int i = 0; i < 4; i++) {
			if(game_about_index==i)g.drawImage(UIImage[284], (Game.width/4+(i+1)*ponit_x), point_y, 0);
			else g.drawImage(UIImage[283], (Game.width/4+(i+1)*ponit_x), point_y, 0);
		}
	}

	public void drawGameSet(Graphics g) {
		
	}

	public static Image logo;
	/**
	 * Centred exit question, then both the confirm and back labels.
	 */
	public void drawGameExit(Graphics g) {
		g.setColor(0xff0000);
		g.drawString("确定退出游戏？", Game.width - 108 >> 1,
				Game.height - 22 >> 1, Graphics.TOP
						| Graphics.LEFT);
		drawOkOrBack(g, 2);
	}
	/**
	 * Clears to black, animates the loading sprite at the bottom right, and centres a tip line;
	 * randNumTip must be a valid index into GAME_TIPS.
	 */
	public void drawGameLoading(Graphics g) {
		clearCavans(g);
		if(loadingSprite!=null){
			loadingSprite.runFrame();
			loadingSprite.draw(g, Game.width-loadingSprite.as.aImages[0].getWidth(), Game.height-loadingSprite.as.aImages[0].getHeight());
		}
		
		g.setFont(Game.missionFont);
		g.setColor(0xffffff);
		g.drawString(GAME_TIPS[randNumTip], (Game.width-GAME_TIPS[randNumTip].length()*Game.missionFontWidth)/2, Game.height-30, 0);
	}
	/**
	 * type 0 draws only the confirm label at the bottom left, type 1 only the back label at the
	 * bottom right, and any other value draws both.
	 */
	public void drawOkOrBack(Graphics g, int type) {
		g.setColor(0xff0000);
		if (type == 0) {
			g.drawString("确定", 0, Game.height - 22,
					Graphics.TOP | Graphics.LEFT);
		} else if (type == 1) {
			g.drawString("返回", Game.width - 36, Game.height
					- 22, Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawString("确定", 0, Game.height - 22,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("返回", Game.width - 36, Game.height
					- 22, Graphics.TOP | Graphics.LEFT);
		}
	}
		/**
		 * Returns the first id from 1 upward whose last drawn rectangle strictly contains (x,y),
		 * or -1. Edge pixels do not count. Slot 0 is never tested. Ids are first filtered by
		 * screen: with isTip set only TOUCH_TIP_OK..TOUCH_TIP_EXIT qualify, and otherwise those
		 * two are skipped and the filter depends on the game state and sub-screen.
		 */
		public int getTouchImageId(int x,int y){
			for (int i = 1; i < touchImages.length; i++) {
				if(touchImages[i]!=null&&touchImages[i].common_img!=null){
					if(isTip){
						if(i<TOUCH_TIP_OK||i>TOUCH_TIP_EXIT)continue;
					}else{
						if(i==TOUCH_TIP_OK||i==TOUCH_TIP_EXIT)continue;
						switch (Game.gameState) {
						case GAME_START:
							switch (game_menu_index) {
							case 0:
								if(i<44&&i>47){
									continue;
								}
								break;
							case GAME_MENU_MUSIC_SET:
								
								if(i>=29&&i<=31){
								}else{
									continue;
								}
								break;
							default:
								break;
							}
							// The pause menu's buttons 23..25 only while paused, the shop's 44..47 only
							// while it is shown.
							if(!Game.isPause&&i>=23&&i<=25||!Game.isShowShop&&i>=44&&i<=47){
								continue;
							}
							break;
						case GAME_MENU:
							switch (game_level) {
							// On the main menu only ids 32..50 qualify, and the guide screen
							// accepts no buttons at all.
							case GAME_MENU_MAIN:
								if(i>=32&&i<=50){
								}else{
									continue;
								}
								break;
							case GAME_MENU_ZN_LEVEL:
								continue;
							case GAME_MENU_SET_LEVEL:
								if(i>=29&&i<=31){
								}else{
									continue;
								}
								break;
							case GAME_MENU_SHOP_LEVEL:
								if((i>=44&&i<=47)||(i>=41&&i<=43)){
								}else{
										continue;
									}
								break;
							default:
								break;
							}
							break;
						case GAME_MISSION:
							switch (game_mission_index) {
							case GAME_MISSION_MAIN:
								if(i>5){
									continue;
								}
								break;
							case GAME_MISSION_WEAPON:
								// On the weapon screen only ids 6..22 qualify, minus the other
								// type's block (13..19 hidden for fire, 6..12 for ice). While the
								// info panel is open only TOUCH_WEAPON_SKILL_INFO remains.
								if(i>5&&i<=22){
									//触摸除所选择的武器内的技能ID,其余去掉正常在武器升级界面
									switch (Factory.getSpriteManager().player.player_type) {
									case PLAYER_TYPE_FIRE:
										if (i >= 13 && i <= 19) {
											continue;
										}
										break;
									case PLAYER_TYPE_ICE:
										if (i >=6&& i <= 12) {
											continue;
										}
										break;
									default:
										break;
									}
									if(isOpenSkillInfo&&i!=TOUCH_WEAPON_SKILL_INFO)continue;
								}else continue;
								break;
							case GAME_MISSION_SHOP:
							if((i>=44&&i<=47)||(i>=41&&i<=43)){
								}else{
									continue;
								}
								break;
							default:
								break;
							}
							break;
						default:
							break;
						}
					}
					// Outside GAME_START and GAME_MISSION the item buttons 41..43 are never hit,
					// even where the menu shop filter lets them through.
					if(Game.gameState==GAME_START||Game.gameState==GAME_MISSION||(i<41||i>43)){
						if(i>=2&&i<=4){
							// Buttons 2..4 overlap in drawGameMission, so their hit box is trimmed
							// 25 px on the left and right: a button at x 100 with getXRound 300
							// accepts x from 126 to 274.
							if(x>touchImages[i].x+25&& x< touchImages[i].getXRound()-25&&y>touchImages[i].y&&y< touchImages[i].getYRound()){
								System.out.println("触摸的ID:" + i);
								return i;
							}
						}else if (x >touchImages[i].x&& x< touchImages[i].getXRound()&&y>touchImages[i].y&&y< touchImages[i].getYRound()) {
							System.out.println("触摸的ID:" + i);
							return i;
						}
					}
				}
			}
			return -1;
		}
		/**
		 * Returns the first non-null sprite whose foot point is within 30 px on both axes.
		 * Reaching a non-null slot 2, or any non-null slot while isOpenSkillInfo is set, returns
		 * -1 at once, so only slots 0 and 1 can be returned before slot 2.
		 */
		public int getTouchSpriteId(int x,int y){
			for (int i = 0; i < uiSprites.length; i++) {
				if(uiSprites[i]!=null){
					if(i==2||isOpenSkillInfo)return -1;
					if(Math.abs(x-uiSprites[i].footX)<=30&&Math.abs(y-uiSprites[i].footY)<=30){
						return i;
					}
				}
			}
			return -1;
		}
		/**
		 * Releases pressed flags except TOUCH_CHALLENGE. On the settings level only 29..31 are
		 * released, and on the weapon screen the selected game_weapon_level_up_index stays
		 * pressed. Both checks read the singleton's fields whatever the current game state.
		 */
		public void clearAllTouchImage(){
			for (int i = 0; i < isTouched.length; i++) {
				if(i!=TOUCH_CHALLENGE){
					switch (uiManager.game_level) {
					case GAME_MENU_SET_LEVEL:
						if(i<29||i>31)continue;
						break;
					}
					switch (uiManager.game_mission_index) {
					case GAME_MISSION_WEAPON:
						if(game_weapon_level_up_index==i)continue;
						break;
					}
					isTouched[i]=false;
				}
			}
		}
		/**
		 * Releases the touched state of every existing UI sprite so drawBackSprite returns to
		 * action 0.
		 */
		public void clearSpriteTouch(){
			for (int i = 0; i < uiSprites.length; i++) {
				if(uiSprites[i]!=null){
					uiSprites[i].isTouch=false;
				}
			}
		}
	/**
	 * Maps a touch to a key code; later checks overwrite earlier ones. During play a portrait tap
	 * gives 10, an active message gives 24, the rocker area gives 31 while isRocker is set, either
	 * attack button gives 24, and a tap inside the result panel gives 7. The menu and game-over
	 * states always return 24, and other states return 0.
	 */
	public int getTouchKeyCode(int x,int y) {
		int keyCode = 0;
		switch (Game.gameState) {
		
		case GAME_START:
			if(UIImage[7]!=null&&x>0&&x<UIImage[7].getWidth()&&y>0&&y<UIImage[7].getHeight()){
				keyCode=10;
			}
			if(isMessage)keyCode=24;
			if(!Game.isPause||!Game.isShowShop){
			if(x>0&&x<mRegionPosition.x+common_img_rockerBack.getWidth()+20&&y>Game.height-common_img_rockerBack.getHeight()-60){
			// Inside the wheel radius the knob follows the finger; beyond it the knob is put on
			// the circle toward the finger. Example: base (70,410), radius 40, touch (130,410)
			// gives length 60, so the knob goes to (110,410) and rad becomes the angle of that
			// offset in degrees.
			int len = MathUtils.getLength(mRegionPosition.x,mRegionPosition.y,x,y);
			if (isRocker) {
				if (len <= mWheelRadius) {
					mRockerPosition.set(x, y);
				} else {
					mRockerPosition = MathUtils.getBorderPoint(
							mRegionPosition,
							new Point(x, y), mWheelRadius);
				}
				rad = Tool.getRad(mRegionPosition.x,
						mRegionPosition.y,
						mRockerPosition.x,
						mRockerPosition.y);
				rad=rad*180  /  Math.PI;
				keyCode=31;
			} 
			}
			if(touchImages[27].common_img!=null&&x> touchImages[27].x&&x< touchImages[27].x+touchImages[27].common_img.getWidth()&&y>touchImages[27].y&&y< touchImages[27].y+touchImages[27].common_img.getWidth()){
				keyCode=24;
			}
			if(touchImages[28].common_img!=null&&x> touchImages[28].x&&x< touchImages[28].x+touchImages[28].common_img.getWidth()&&y>touchImages[28].y&&y< touchImages[28].y+touchImages[28].common_img.getWidth()){
				keyCode=24;
			}
			}
			// The result-panel tap is ignored inside the rocker area, so dragging the rocker
			// cannot dismiss the panel.
			if(Game.isMissionFinished&&!isRockerRound(x,y)&&x>misssion_finished_center_x&&x<misssion_finished_center_x+UIImage[287].getWidth()&&y>misssion_finished_center_y&&y<misssion_finished_center_y+UIImage[287].getHeight()){
				keyCode=7;
			}
			break;
			case GAME_MENU:
				keyCode=24;
				break;
			case GAME_OVER:
				keyCode=24;
				break;
		default:
			break;
		}
		
		return keyCode;
	}
	/**
	 * Both images are anchored by their centres, so the positions are the base and knob centre
	 * points.
	 */
	public void drawRocker(Graphics g){
		g.drawImage(common_img_rockerBack, mRegionPosition.x, mRegionPosition.y, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(common_img_rockerCenter, mRockerPosition.x, mRockerPosition.y,
					Graphics.HCENTER | Graphics.VCENTER);
		}
	
	/**
	 * Releases one pressed slot: code 24 clears slot 2, 51 clears slot 0, 49 clears slot 1, and
	 * other codes do nothing.
	 */
	public void clearKeyPressed(int keyCode) {
		switch (keyCode) {
		case 24:
			isKeyPressed[2]=false;
			break;
		case 51:
			isKeyPressed[0]=false;
			break;
		case 49:
			isKeyPressed[1]=false;
			break;
		default:
			break;
		}
	}
	public void clearAllTouchKey() {
		for (int i = 0; i < isKeyPressed.length; i++) {
			isKeyPressed[i]=false;
		}
	}
	public boolean isRockerRound(int x,int y){
		if(x>0&&x<mRegionPosition.x+common_img_rockerBack.getWidth()+20&&y>Game.height-common_img_rockerBack.getHeight()-60)return true;
		return false;
	}
	/**
	 * type 0 tests attack button 27, any other type tests 28; the hit box uses the image width on
	 * both axes.
	 */
	public boolean isAttackRound(int x,int y,int type){
		if(type==0){
			if(touchImages[27].common_img!=null&&x> touchImages[27].x&&x< touchImages[27].x+touchImages[27].common_img.getWidth()&&y>touchImages[27].y&&y< touchImages[27].y+touchImages[27].common_img.getWidth())return true;
		}else{
			if(touchImages[28].common_img!=null&&x>touchImages[28].x&&x<touchImages[28].x+touchImages[28].common_img.getWidth()&&y>touchImages[28].y&&y<touchImages[28].y+touchImages[28].common_img.getWidth())return true;
		}
		return false;
	}
	/**
	 * The rocker area wins over the attack buttons, and only the attack button for the current
	 * player_type can be returned.
	 */
	public int getTouchId(int x,int y){
		if(x>0&&x<mRegionPosition.x+common_img_rockerBack.getWidth()+20&&y>Game.height-common_img_rockerBack.getHeight()-60)return TOUCH_ROCKER_ID;
		if(Factory.getSpriteManager().player.player_type==PLAYER_TYPE_FIRE&&touchImages[27].common_img!=null&&x> touchImages[27].x&&x< touchImages[27].x+touchImages[27].common_img.getWidth()&&y>touchImages[27].y&&y< touchImages[27].y+touchImages[27].common_img.getWidth())return TOUCH_FIRE_ATTACK;
		if(Factory.getSpriteManager().player.player_type==PLAYER_TYPE_ICE&&touchImages[28].common_img!=null&&x> touchImages[28].x&&x< touchImages[28].x+touchImages[28].common_img.getWidth()&&y>touchImages[28].y&&y< touchImages[28].y+touchImages[28].common_img.getWidth())return TOUCH_ICE_ATTACK;
		return -1;
		}
	/**
	 * Exact complement of isRockerRound: once the finger leaves the rocker area the knob recentres
	 * and all direction keys are cleared through KeyManager.
	 */
	public void clearKey(int x,int y){
		if(x<=0||x>=mRegionPosition.x+common_img_rockerBack.getWidth()+20||y<=Game.height-common_img_rockerBack.getHeight()-60){
			rockerToInitPoint();
			KeyManager.clearAllDirKey();
		}
	}
	

	/**
	 * Recomputes the base centre from the image size instead of reading mRegionPosition, so both
	 * formulas must stay in step.
	 */
	public void rockerToInitPoint() {
		mRockerPosition.set(common_img_rockerBack.getWidth()/2+20,Game.height -20 -common_img_rockerBack.getHeight() / 2);
	}
	/**
	 * Hit counter in three tiers: 1..3 uses number type BLUE_HIT_BIG_NUM with label UIImage[141],
	 * 4..6 uses YELLOW_HIT_BIG_NUM with UIImage[142], and anything higher uses RED_BIG_NUM with
	 * UIImage[143]. Only the top tier offsets the label by the digit count, so 12 hits shift it
	 * two digit widths right.
	 */
	public void drawHit(Graphics g,int hit_num) {
		int margin_right=10;
		int num_space=5;
		int bottom_height=28;
		int hit_bottom_height=20;
		String hit_num_str=String.valueOf(hit_num);
		int num_length=hit_num_str.length();
		if (hit_num<=3) {
			g.drawImage(
					UIImage[141], 
					UIImage[84].getWidth() + margin_right+num_space, 
					(Game.height - UIImage[141].getHeight()) / 2-hit_bottom_height,
					Graphics.TOP | Graphics.LEFT);
			drawNumber(g, hit_num, BLUE_HIT_BIG_NUM, margin_right, (Game.height - UIImage[141].getHeight()) / 2-bottom_height);
		}else if(hit_num>3&&hit_num<=6){
			g.drawImage(
					UIImage[142], UIImage[87].getWidth() + margin_right+num_space, 
					(Game.height - UIImage[142].getHeight()) / 2-hit_bottom_height,
					Graphics.TOP | Graphics.LEFT);
			drawNumber(g, hit_num, YELLOW_HIT_BIG_NUM, margin_right, (Game.height - UIImage[142].getHeight()) / 2-bottom_height);
		}else {
			g.drawImage(UIImage[143], UIImage[74].getWidth()*num_length + margin_right+num_space, 
					(Game.height - UIImage[143].getHeight()) / 2-hit_bottom_height, 
					Graphics.TOP | Graphics.LEFT);
			drawNumber(g, hit_num,RED_BIG_NUM, margin_right, (Game.height - UIImage[143].getHeight()) / 2-bottom_height);
		}
		
	}
	/**
	 * Draws num one digit at a time from a run of ten digit images chosen by type, each digit at x
	 * + i * num_width with anchor 20 (TOP|LEFT). Example: 305 with type 0 and 10 px digits puts 3,
	 * 0 and 5 at x, x+10 and x+20. A minus sign matches no image but still takes a slot, and
	 * unknown types draw nothing.
	 */
	public void drawNumber(Graphics g,int num,int type,int x,int y){
		String strNum=String.valueOf(num);
		for (int i = 0; i < strNum.length(); i++) {
			// Subtracting 48, the code of '0', turns the digit character into its value 0..9.
			int tNum=strNum.charAt(i)-48;
						int num_width;
						switch (type) { 
						case 0://白色数字
							num_width=UIImage[14].getWidth();
							for (int j = 14; j <= 23; j++) {
								if(tNum==j-14){
									g.drawImage(
											UIImage[j],
											(i) * (num_width) + x,
											y,
											20);
									break;
								}
							}
							break;
						case 1://红色数字
							num_width=UIImage[24].getWidth();
							for (int j = 24; j <= 33; j++) {
								if(tNum==j-24){
									g.drawImage(
											UIImage[j],
											(i) * (num_width) + x,
											y,
											20);
									break;
								}
							}
							break;
						case 2://绿色数字
							num_width=UIImage[34].getWidth();
							for (int j = 34; j <= 43; j++) {
								if(tNum==j-34){
									g.drawImage(
											UIImage[j],
											(i) * (num_width) + x,
											y,
											20);
									break;
								}
							}
							break;
						case 3://蓝色数字
							num_width=UIImage[44].getWidth();
							for (int j = 44; j <=53; j++) {
								if(tNum==j-44){
									g.drawImage(
											UIImage[j],
											(i) * (num_width) + x,
											y,
											20);
									break;
								}
							}
							break;
						case 4://黄色数字
							num_width=UIImage[54].getWidth();
							for (int j = 54; j <=63; j++) {
								if(tNum==j-54){
									g.drawImage(
											UIImage[j],
											(i) * (num_width) + x,
											y,
											20);
									break;
								}
							}
							break;
						case 5://紫色数字
							num_width=UIImage[64].getWidth();
							for (int j = 64; j <=73; j++) {
								if(tNum==j-64){
									g.drawImage(
											UIImage[j],
											(i) * (num_width) + x,
											y,
											20);
									break;
								}
							}
							break;
						case 6://小的白色数字
							num_width=UIImage[90].getWidth();
							for (int j = 90; j <=99; j++) {
								if(tNum==j-90){
									g.drawImage(
											UIImage[j],
											(i) * (num_width) + x,
											y,
											20);
									break;
								}
							}
							break;
						case 7://小的红色数字
							num_width=UIImage[100].getWidth();
							for (int j = 100; j <=109; j++) {
								if(tNum==j-100){
									g.drawImage(
											UIImage[j],
											(i) * (num_width) + x,
											y,
											20);
									break;
								}
							}
							break;
						case 8://小的绿色数字
							num_width=UIImage[110].getWidth();
							for (int j = 110; j <=119; j++) {
								if(tNum==j-110){
									g.drawImage(
											UIImage[j],
											(i) * (num_width) + x,
											y,
											20);
									break;
								}
							}
							break;
						case 9://小的蓝色数字
							num_width=UIImage[120].getWidth();
							for (int j = 120; j <=129; j++) {
								if(tNum==j-120){
									g.drawImage(
											UIImage[j],
											(i) * (num_width) + x,
											y,
											20);
									break;
								}
							}
							break;
						case 10://小的黄色数字
							num_width=UIImage[130].getWidth();
							for (int j = 130; j <=139; j++) {
								if(tNum==j-130){
									g.drawImage(
											UIImage[j],
											(i) * (num_width) + x,
											y,
											20);
									break;
								}
							}
							break;
						case 11://大的白色数字
							num_width=UIImage[74].getWidth();
							for (int j = 74; j <=83; j++) {
								if(tNum==j-74){
									g.drawImage(
											UIImage[j],
											(i) * (num_width) + x,
											y,
											20);
									break;
								}
							}
							break;
						case 12://连击的白色数字
							num_width=UIImage[84].getWidth();
							for (int j = 84; j <=86; j++) {
								// This run only holds digits 1..3 (UIImage[84..86]); the next type
								// holds 4..6 in UIImage[87..89]. Other digits are skipped but
								// still advance x.
								if(tNum==j-84+1){
									g.drawImage(
											UIImage[j],
											(i) * (num_width) + x,
											y,
											20);
									break;
								}
							}
							break;
						case 13://连击的红色数字
							num_width=UIImage[87].getWidth();
							for (int j = 87; j <=89; j++) {
								if(tNum==j-87+4){
									g.drawImage(
											UIImage[j],
											(i) * (num_width) + x,
											y,
											20);
									break;
								}
							}
							break;
						case 14://火BOSS的名字数字
							num_width=UIImage[161].getWidth();
							for (int j = 161; j <=170; j++) {
								if(tNum==j-161){
									g.drawImage(
											UIImage[j],
											(i) * (num_width) + x,
											y,
											20);
									break;
								}
							}
							break;
						case 15://寒冰BOSS的名字数字
							num_width=UIImage[173].getWidth();
							for (int j = 173; j <=182; j++) {
								if(tNum==j-173){
									g.drawImage(
											UIImage[j],
											(i) * (num_width) + x,
											y,
											20);
									break;
								}
							}
							break;
						case 16://主武器等级数字
							// This type and the next two step by less than the image width (12, 8
							// and 12 px less), so neighbouring digits overlap.
							num_width=UIImage[246].getWidth()-12;
							for (int j = 246; j <=255; j++) {
								if(tNum==j-246){
									g.drawImage(
											UIImage[j],
											(i) * (num_width) + x,
											y,
											20);
									break;
								}
							}
							break;
						
						case 17://魔魂数字
							num_width=UIImage[256].getWidth()-8;
							for (int j = 256; j <=265; j++) {
								if(tNum==j-256){
									g.drawImage(
											UIImage[j],
											(i) * (num_width) + x,
											y,
											20);
									break;
								}
							}
							break;
						case 18:
							num_width=UIImage[266].getWidth()-12;
							for (int j = 266; j <=275; j++) {
								if(tNum==j-266){
									g.drawImage(
											UIImage[j],
											(i) * (num_width) + x,
											y,
											20);
									break;
								}
							}
							break;
						default:
							break;
						}
				
			}
	}
	
	/**
	 * Advances and draws the message scroller when one exists; with no scroller only the font and
	 * colour change.
	 */
	public void drawGameMessage(Graphics g) {
		g.setFont(Game.missionSmallFont);
        g.setColor(0xffffff);
        if(scrollText!=null){
        	scrollText.cycle();
        	scrollText.draw(g, Game.width, Game.height / 3, -1, -1, (byte) 0);
        }
	}
	/**
	 * Stores message in the first null or empty slot; when all 50 slots are filled the message is
	 * dropped without notice.
	 */
	public void addMessage(String message){
		for (int i = 0; i < messages.length; i++) {
			if(messages[i]==null||messages[i].equals("")){
				messages[i]=message;
				break;
			}
		}
	}
	public boolean isMessage;
	/**
	 * Builds the scroller the first time messages[0] is filled and raises isMessage, which makes
	 * getTouchKeyCode return 24 during play. When scrolling ends it lowers isMessage and unpauses
	 * the game. Because messages[0] stays filled, each later call raises and lowers the flag again
	 * until removeAllMessage clears the array.
	 */
	public void checkIsMessage(){
		if(messages[0]!=null&&!messages[0].equals("")){
			if(scrollText==null)scrollText = new ScrollText(messages, Game.width,Game.height * 2 / 3, 30, 1,
					Game.height / 3, Game.missionSmallFont);
			isMessage=true;
		}
		if(isMessage&&!scrollText.bScroll){
			isMessage=false;
			Game.isPause=false;
		}
	}
	/**
	 * Empties the queue and drops the scroller, so the next checkIsMessage builds a new one over
	 * whatever is added afterwards.
	 */
	public void removeAllMessage(){
		for (int i = 0; i < messages.length; i++) {
				messages[i]=null;
		}
		scrollText=null;
	}
	/**
	 * Frame counter used only by drawTouchToStart's blink.
	 */
	int time=0;
	/**
	 * Fires Game.dealWithMessage once messageMaxTime milliseconds have passed since messageTime,
	 * then zeroes both so it fires only once. Example: messageTime 10000 and messageMaxTime 3000
	 * fire at a clock reading of 13000 or later. A zero messageMaxTime disables it.
	 */
	public void cycleMessageByTime() {
		if(messageMaxTime>0&&System.currentTimeMillis() - messageTime >= messageMaxTime){
			messageTime = 0;
			messageMaxTime=0;
			Game.dealWithMessage();
		}
	}

	/**
	 * Expected to hold a System.currentTimeMillis() timestamp; cycleMessageByTime measures elapsed
	 * time from it.
	 */
	public long messageTime=0;
	public long messageMaxTime=0;
}
