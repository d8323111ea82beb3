/*
 * Collects the game's fixed settings in one interface with no methods or state. It holds build
 * switches, the server endpoint, and int codes for screens, menus, touch targets, actions,
 * directions, sprites, effects, buffs and damage levels. It also holds indices into the UI image
 * list, balance numbers and a few display strings. Classes read the values as Config.NAME or by
 * implementing the interface. Primitive and String fields are compile-time constants, so javac
 * copies them into each class that uses them, and a changed value only takes effect once those
 * classes are recompiled. The groups come from separate numbering spaces, so a value only means
 * something within the group it was taken from.
 */
package com.action.engine2d;

/**
 * 一些设置信息
 */
public interface Config{

    /**
     * 游戏是否是调试模式,true是调试信息显示,false调试不显示
     */
    public final static boolean IS_DEBUG = true;
    /**
     * 游戏是否是在局域网
     */
    public final static boolean IS_LAN_GAME = true;
    /**
     * 游戏是否是代理服务器
     */
    public final static boolean IS_PROXY = false;

    /**
     * PROTOCOL_TYPE holds one of the two P_TYPE codes below. At 0 it equals P_TYPE_HTTP, so a test
     * against P_TYPE_SOCKET (1) is false as set.
     */
    public static final byte PROTOCOL_TYPE = 0;
    public static final byte P_TYPE_HTTP = 0;
    public static final byte P_TYPE_SOCKET = 1;

    /**
     * 定义游戏的版本号
     */
    public final static int MAJOR_VERSION = 1;
    /**
     * The version is kept as three separate ints (1, 8 and 1 here), so any combined form such as a
     * dotted string has to be built by the code that reads them.
     */
    public final static int MINOR_VERSION = 8;
    public final static int REVERSION = 1;
    /**
     * 服务器地址和端口
     */
    public final static String SERVER_IP = "localhost";
    /**
     * SERVER_IP is "localhost", the loopback name, so as set both SERVER_PORT and SERVER_LIST_PORT
     * are ports on the same machine as the client.
     */
    public final static int SERVER_PORT = 12124;
    public final static int SERVER_LIST_PORT = 8085;
    /**
     * 游戏状态
     */
    public final static int GAME_INIT = 0;// 游戏初始化
    /**
     * The game state codes from GAME_INIT (0) up to GAME_lovelogo (8) are consecutive and
     * distinct, so a table indexed by state would need nine slots.
     */
    public final static int GAME_START = 1;// 游戏开始
    public final static int GAME_LOADING = 2;// 游戏loading画面
    public final static int GAME_MENU = 3;// 游戏菜单
    public final static int GAME_OVER = 4;// 游戏结束
    public final static int GAME_MISSION = 5;// 游戏任务
    public final static int GAME_MESSAGE = 6;// 游戏人物对话，故事片头片尾
    public final static int GAME_Touch = 7;
    public final static int GAME_lovelogo = 8;// logo画面

    /**
     * 游戏菜单显示状态
     */
    public final static int GAME_MENU_MAIN = 0;
    /**
     * The menu level codes run 0 to 8 in the order listed, from the base screen up to the exit
     * screen.
     */
    public final static int GAME_MENU_LEVEL = 0;// 菜单在显示基本主界面
    public final static int GAME_MENU_START_LEVEL = 1;// 菜单在游戏选择关卡
    public final static int GAME_MENU_CONTINUE_LEVEL = 2;// 菜单在游戏picture继续显示
    public final static int GAME_MENU_ZN_LEVEL = 3;// 菜单在ZN界面
    public final static int GAME_MENU_SET_LEVEL = 4;// 菜单在游戏设置界面
    public final static int GAME_MENU_SHOP_LEVEL = 5;// 菜单在游戏商店界面
    public final static int GAME_MENU_ABOUT_LEVEL = 6;// 菜单在游戏关于界面
    public final static int GAME_MENU_MORE_LEVEL = 7;// 菜单在游戏更多游戏界面
    public final static int GAME_MENU_EXIT_LEVEL = 8;// 菜单在退出游戏界面

    /**
     * 游戏主菜单点击
     */
    public final static int GAME_MENU_MUSIC_SET = 1;// 声音设置
    /**
     * The main-menu click codes are listed out of numeric order: music 1, shop 2, exit mission 3,
     * exit game 4.
     */
    public final static int GAME_MENU_EXIT_MISSION = 3;// 退出关卡
    public final static int GAME_MENU_EXIT_GAME = 4;// 退出游戏
    public final static int GAME_MENU_SHOP = 2;// 游戏商店

    // 玩家点击游戏START按钮状态
    public final static int GAME_START_MAIN = 0;
    /**
     * GAME_START_MAIN (0) and GAME_START_MAINSHOP (1) are the two sub-states of the start flow.
     */
    public final static int GAME_START_MAINSHOP = 1;

    // 游戏任务
    public final static int GAME_MISSION_MAX = 30;// 游戏最大任务
    /**
     * The mission sub-screen codes run 0 to 5. GAME_MISSION_MAX above is a separate count, not
     * part of this run.
     */
    public final static int GAME_MISSION_MAIN = 0;
    public final static int GAME_MISSION_STORE = 1;// 游戏关卡选择
    public final static int GAME_MISSION_PLAYER_ATTRIBUTE = 2;// 游戏关卡选择玩家属性
    public final static int GAME_MISSION_WEAPON = 3;// 游戏任务武器
    public final static int GAME_MISSION_CHALLENGE = 4;// 游戏挑战
    public final static int GAME_MISSION_SHOP = 5;


    
    //pause游戏菜单点击
    public final static int TOUCH_PAUSE_SET = 23;// 暂停菜单设置
    /**
     * The pause-menu touch ids 23 to 25 follow straight on from the weapon touch ids, which end at
     * 22.
     */
    public final static int TOUCH_PAUSE_CLOSE_MISSION = 24;// 暂停菜单退出关卡
    public final static int TOUCH_PAUSE_EXIT_GAME = 25;// 暂停菜单退出游戏
    /**
     * The main-menu touch ids run 32 to 38 in the order the buttons are listed, just above the
     * settings toggles 29 to 31.
     */
    public final static int TOUCH_CONTINUE_GAME = 32;// 继续游戏
    public final static int TOUCH_START_GAME = 33;// 开始游戏
    public final static int TOUCH_ZN_GAME = 34;// ZN入口
    public final static int TOUCH_SET_GAME = 35;// 游戏设置
    public final static int TOUCH_MAIN_SHOP = 36;// 主菜单商店
    public final static int TOUCH_ABOUT_GAME = 37;// 关于游戏
    public final static int TOUCH_MORE_GAME = 38;// 更多游戏

    /**
     * The tip dialog's yes and no buttons take the next two touch ids, 39 and 40.
     */
    public final static int TOUCH_TIP_OK = 39;// 提示,是
    public final static int TOUCH_TIP_EXIT = 40;// 提示,否

    /**
     * The three settings toggles 29 to 31 come right after TOUCH_ICE_ATTACK (28).
     */
    public final static int TOUCH_SET_MUSIC = 29;// 设置BGM
    public final static int TOUCH_SET_VOICE = 30;// 设置声音
    public final static int TOUCH_SET_SHOCK = 31;// 设置震动
    
    /**
     * The shop tab ids 44 and 45 are followed by the buff purchase ids 46 to 48, then
     * TOUCH_ISGAMESHOP.
     */
    public final static int TOUCH_SHOP_MOHUN = 44;// 魔魂
    public final static int TOUCH_SHOP_YAOPIN = 45;// 药品
    
    //buff购买点击
    public final static int TOUCH_SHOP_DOUBLE_MOHUN = 46;// 购买double魔魂
    public final static int TOUCH_SHOP_DOUBLE_EXP = 47;// 购买翻倍经验
    public final static int TOUCH_SHOP_DOUBLE_COIN = 48;// 购买翻倍金币
    
    /**
     * At 49 this is the highest touch id, one below TOUCH_MAX_NUM (50), so a table with that many
     * slots still holds it.
     */
    public final static int TOUCH_ISGAMESHOP = 49;// ISMMISSION->GAMESHOP

    

    
    // 玩家类型
    public final static int PLAYER_TYPE_FIRE = 0;// 玩家类型火焰
    /**
     * The element codes 0 and 1 differ from WEAPON_TYPE_FIRE (184) and WEAPON_TYPE_ICE (276),
     * which lie in the UI image index range, so one pair can't stand in for the other.
     */
    public final static int PLAYER_TYPE_ICE = 1;// 玩家类型冰冻

    /**
     * The entity kinds are 0, 1, 2, 4 and 5. No entity kind here takes 3.
     */
    public final static int PLAYER = 0;// 玩家
    public final static int MONSTER = 1;// 怪物
    public final static int MONSTER_WHITE = 2;
    public final static int MAP = 4;// 地图
    public final static int TRAP = 5;// 陷阱

    public final static int UNDERATTACK = 5;// 被攻击
    public final static int HURT = -1;// 受伤

    /**
     * The action states are STAND 0, MOVE 1, RUN 2, JUMP 3, ATTACK 4, SKILLATTACK 6 and DEAD 7,
     * and the hit reactions below continue from 8 to 13.
     */
    public final static int STAND = 0;// 站立状态
    public final static int MOVE = 1;// 移动状态
    public final static int RUN = 2;// 跑动状态
    public final static int JUMP = 3;// 跳跃动作
    public final static int EFFECT = 3;// 效果状态
    public final static int ATTACK = 4;// 攻击状态
    public final static int SKILLATTACK = 6;// 技能攻击
    public final static int DEAD = 7;// 死亡状态
    /**
     * Map cells are 16 by 16, and the 32 by 32 image rectangle spans two cells per side (32 / 16 =
     * 2).
     */
    public final static int CELL_WIDTH = 16;// 地图方格的宽度
    public final static int CELL_HEIGHT = 16;// 地图方格的高度
    /**
     * RECT_WIDTH and RECT_HEIGHT are shorts. Arithmetic on them is promoted to int, so storing a
     * result back in a short needs a cast.
     */
    public final static short RECT_WIDTH = 32;// 图片的宽度
    public final static short RECT_HEIGHT = 32;// 图片的高度
    /**
     * The hit-reaction codes are listed out of order. By value they are DAODI 8, XUANYUN 9, JIFEI
     * 10, HUIBI 11, BINGDONG 12 and BISHAJI 13.
     */
    public final static int HUIBI = 11;// 回避
    public final static int JIFEI = 10;// 击飞
    public final static int DAODI = 8;// 倒地
    public final static int XUANYUN = 9;// 眩晕
    public final static int BINGDONG = 12;// 冰冻
    public final static int BISHAJI = 13;// 必杀技

    // 击退
    public final static int BLOW_BACK_SMALL = 1;
    /**
     * Together with YINGZHI_BACK (0) below, the knockback codes are 0, 1 and 2.
     */
    public final static int BLOW_BACK_BIG = 2;
    public final static int YINGZHI_BACK = 0;

    /**
     * The eight directions take 0 to 7 and the two rolls take 8 and 9, so NULL at -1 never matches
     * a real direction.
     */
    public final static int NULL = -1;// 空
    public final static int UP = 0;// 上
    public final static int DOWN = 1;// 下
    public final static int LEFT = 2;// 左
    public final static int RIGHT = 3;// 右
    public final static int LEFT_UP = 4;// 左上
    public final static int RIGHT_UP = 5;// 右上
    public final static int LEFT_DOWN = 6;// 左下
    public final static int RIGHT_DOWN = 7;// 右下

    public final static int ROLL_LEFT = 8;// 翻滚向左
    public final static int ROLL_RIGHT = 9;// 翻滚向右

    // 位置关系
    public final static int POSITION_RELATION_LEFT = 1;
    /**
     * The position relations count from 1, not 0 like the directions. LEFT is 2 as a direction but
     * 1 as POSITION_RELATION_LEFT, so one set has to be mapped before it can be used where the
     * other is expected.
     */
    public final static int POSITION_RELATION_RIGHT = 2;
    public final static int POSITION_RELATION_UP = 3;
    public final static int POSITION_RELATION_DOWN = 4;
    public final static int POSITION_RELATION_LEFT_UP = 5;
    public final static int POSITION_RELATION_RIGHT_UP = 6;
    public final static int POSITION_RELATION_LEFT_DOWN = 7;
    public final static int POSITION_RELATION_RIGHT_DOWN = 8;

    /**
     * PNG_RESOURCE and P_RESOURCE are the format codes 1 and 2. The two *_RESOURCE_TYPE fields
     * below form a separate pair.
     */
    public final static int PNG_RESOURCE = 1;// PNG资源
    public final static int P_RESOURCE = 2;// p格式的资源
    public final static int SPRITE_RESOURCE_TYPE = 1;// 角色和怪物的资源
    public final static int MAP_RESOURCE_TYPE = 1;// 地图的资源

    /**
     * The foot box is 12 by 6, so its width fits inside one 16-wide map cell.
     */
    public final static int FOOT_WIDTH = 12;// 角色脚面板的宽度
    public final static int FOOT_HEIGHT = 6;// 角色脚面板的高度

    // 积分评定
    public final static int RANK_C = 0;
    /**
     * The ranks 0 to 3 line up with the grade images from 187: GRADE_RANK_C + RANK_A = 187 + 2 =
     * 189 = GRADE_RANK_A. The GRADE_COUNT_RANK_ images follow the same order from 191.
     */
    public final static int RANK_B = 1;
    public final static int RANK_A = 2;
    public final static int RANK_S = 3;

    // 底部菜单,底部任务栏探险,兵种,
    public final static int MAP_SPRITE_MISSION = 0;// 任务简介
    /**
     * The map sprite slots are 0 to 2.
     */
    public final static int MAP_SPRITE_TITLE = 1;// 标题
    public final static int MAP_SPRITE_TITLE_IMG = 2;// 标题图标

    /**
     * The TOUCH_ ids from 6 up are distinct, and the largest, TOUCH_ISGAMESHOP, is 49. So a table
     * of TOUCH_MAX_NUM entries covers indices 0 to 49, and a new id of 50 or more also needs this
     * count raised.
     */
    public final static int TOUCH_MAX_NUM = 50;// 最多50个点击事件
    /**
     * The battle buttons are the rocker 0 (declared below), attack 1, jump 2 and skill 3.
     */
    public final static int TOUCH_ATTACK_ID = 1;// 攻击键
    public final static int TOUCH_JUMP_ID = 2;// 跳跃键
    public final static int TOUCH_SKILL_ID = 3;// 技能键


    // 点击事件0（摇杆点击）的范围
    public final static int TOUCH_ROCKER_ID = 0;// 摇杆
    /**
     * These mission-screen ids count up from 0. The mission start and end ids both sit at 5, just
     * below the weapon ids that begin at 6.
     */
    public final static int TOUCH_BACK_MAIN_MENU = 0;// 返回主菜单
    public final static int TOUCH_STORE = 1;// 游戏商店
    public final static int TOUCH_WEAPON = 2;// 兵种

    public final static int TOUCH_CHALLENGE = 3;// 挑战
    public final static int TOUCH_SHOP = 4;// 商店
    public final static int TOUCH_MISSION_START = 5;// 任务开始
    public final static int TOUCH_MISSION_END = 5;// 任务结束


    // 技能
    public final static int SKILL_ID_CHONGJI = 0;// 冲击
    /**
     * The skill ids run 0 to 5, and SKILL_ID_MAX_NUM (6) is their count, so a loop over skills
     * runs while id < 6.
     */
    public final static int SKILL_ID_HUOYANZHONGJI = 1;// 火焰重击
    public final static int SKILL_ID_JICHI = 2;// 激斥
    public final static int SKILL_ID_DOAGUANG = 3;// 刀光
    public final static int SKILL_ID_BINGJIE = 4;// 冰结
    public final static int SKILL_ID_BINGZHUA = 5;// 冰爪
    public final static int SKILL_ID_MAX_NUM = 6;// 技能总数

    // 伤害类型
    public final static int DAMAGE_LEVEL_FIRE_ATTACK = 0;// 火焰攻击,普通攻击
    /**
     * The damage levels are not consecutive: 0, 4, 5, 6 and 8 here, and 15 to 27 further down.
     * DAMAGE_LEVEL_MAX_NUM (28) is one above the highest, DAMAGE_LEVEL_HEDONG at 27.
     */
    public final static int DAMAGE_LEVEL_CHONGJI = 4;// 冲击
    public final static int DAMAGE_LEVEL_DOAGUANG = 5;// 刀光
    public final static int DAMAGE_LEVEL_HUOYANZHONGJI = 6;// 火焰重击
    public final static int DAMAGE_LEVEL_JICHI = 8;// 激斥

    //BUFF状态
    public final static int PLAYER_BUFF_FEIXUE = 0;// 飞血
    /**
     * The player buff states 0 and 1 are their own space, apart from the BUFF_ types that also
     * start at 0.
     */
    public final static int PLAYER_BUFF_RONGHUN = 1;// 熔魂

    // buff类型
    public final static int BUFF_HUICHUN = 0;// 回春
    /**
     * The buff types run 0 to 4, and BUFF_MAX_NUM (5) is their count, so it sizes a per-buff
     * array.
     */
    public final static int BUFF_KUANGBAO = 1;// 狂暴
    public final static int BUFF_HUOMIANYI = 2;// 火免疫
    public final static int BUFF_ZHILIAO = 3;// 治疗
    public final static int BUFF_MAGIC = 4;// 魔法
    public final static int BUFF_MAX_NUM = 5;

    // debuff类型
    public final static int DEBUFF_FIRE = 0;// 灼烧
    /**
     * The debuff types are 0 and 1, and DEBUFF_MAX_NUM (2) is their count.
     */
    public final static int DEBUFF_SIWANGBAOZHA = 1;// 死亡爆炸
    public final static int DEBUFF_MAX_NUM = 2;

    //武器获取动作
    public final static int TOUCH_WEAPON_LIEYAN = 6;// 兵种
    /**
     * The weapon touch ids 6 to 22 are consecutive, one per weapon action, ending with the skill
     * info id.
     */
    public final static int TOUCH_WEAPON_TUCHI = 7;// 兵种
    public final static int TOUCH_WEAPON_ZHONGJI = 8;// 兵种
    public final static int TOUCH_WEAPON_LIANJI = 9;// 兵种
    public final static int TOUCH_WEAPON_GUORE = 10;// 兵种
    public final static int TOUCH_WEAPON_YUJING = 11;// 兵种
    public final static int TOUCH_WEAPON_FEIXUE = 12;// 兵种
    public final static int TOUCH_WEAPON_HANGBING = 13;// 兵种
    public final static int TOUCH_WEAPON_FEIREN = 14;// 兵种
    public final static int TOUCH_WEAPON_DONGJIE = 15;// 兵种
    public final static int TOUCH_WEAPON_SHUANGLONG = 16;// 兵种
    public final static int TOUCH_WEAPON_BINGDUN = 17;// 兵种
    public final static int TOUCH_WEAPON_RONGHUN = 18;// 兵种
    public final static int TOUCH_WEAPON_HEDONG = 19;// 兵种
    public final static int TOUCH_WEAPON_CHANGE = 20;// 兵种
    public final static int TOUCH_WEAPON_ZHURU_MOHUN = 21;// 兵种
    public final static int TOUCH_WEAPON_SKILL_INFO = 22;// 技能信息

    //攻击命中点击事件
    public final static int TOUCH_FIRE_ATTACK = 27;// 火焰攻击
    /**
     * The fire and ice attack ids 27 and 28 sit between the pause ids (23 to 25) and the settings
     * ids (29 to 31).
     */
    public final static int TOUCH_ICE_ATTACK = 28;// 冰攻击
    // buff
    public final static int TOUCH_YAOSHUI_HP = 41;// 药水
    /**
     * The potion ids 41 to 43 carry the suffixes HP, SP and SG, the same suffixes as HP_PRICE,
     * SP_PRICE and SG_PRICE further down.
     */
    public final static int TOUCH_YAOSHUI_SP = 42;// 药水
    public final static int TOUCH_YAOSHUI_SG = 43;// 药水

    // 受伤级别
    public final static int DAMAGE_LEVEL_RONGHUN = 26;// 熔魂受伤
    /**
     * RONGHUN is 26, listed first, and the rest of these damage levels run 15, 19, 20, 21, 22, 24,
     * 25 and 27.
     */
    public final static int DAMAGE_LEVEL_ICE_ATTACK = 15;// 冰冻攻击
    public final static int DAMAGE_LEVEL_GUORE = 19;// 过热
    public final static int DAMAGE_LEVEL_YUJIN = 20;// 预警
    public final static int DAMAGE_LEVEL_FEIXUE = 21;// 飞血,掉血
    //状态效果
    public final static int DAMAGE_LEVEL_BINGZHUA = 22;// 冰爪
    public final static int DAMAGE_LEVEL_BINGJIE = 24;// 冰结
    public final static int DAMAGE_LEVEL_BINGDUN = 25;// 冰盾
    public final static int DAMAGE_LEVEL_HEDONG = 27;// 河东

    // 精灵类型
    public final static int SPRITE_TYPE_PLAYER = 0;// 玩家
    /**
     * The sprite types, together with SPRITE_TYPE_PLAYER (0), use every value from 0 to 49 exactly
     * once but are listed out of numeric order (GUIHUO2 43 sits next to GUIHUO 5). The next free
     * value is 50.
     */
    public final static int SPRITE_TYPE_MONSTER_SHE = 1;// 蛇
    public final static int SPRITE_TYPE_MONSTER_SHUREN = 2;// 树人
    public final static int SPRITE_TYPE_MONSTER_NIUTOUREN = 3;// 牛头人
    public final static int SPRITE_TYPE_MONSTER_LANG = 4;// 狼
    public final static int SPRITE_TYPE_MONSTER_GUIHUO = 5;// 鬼火
    public final static int SPRITE_TYPE_MONSTER_GUIHUO2 = 43;// 鬼火
    public final static int SPRITE_TYPE_MONSTER_YANMO = 6;// 岩魔
    public final static int SPRITE_TYPE_MONSTER_BIANFU = 7;// 蝙蝠
    public final static int SPRITE_TYPE_MONSTER_CHAILANGDAOZEI = 8;// 豺狼盗贼
    public final static int SPRITE_TYPE_MONSTER_CHAILANGZHANSHI = 9;// 豺狼战士
    public final static int SPRITE_TYPE_MONSTER_CHAILANGDUNZHAN = 10;// 豺狼盾战
    public final static int SPRITE_TYPE_MONSTER_CHAILANGSHUSHI = 11;// 豺狼术士
    public final static int SPRITE_TYPE_MONSTER_JIANCHIHU = 12;// 鉴赤狐
    public final static int SPRITE_TYPE_MONSTER_OLDSHUREN = 13;// 老树妖
    public final static int SPRITE_TYPE_MONSTER_NIUTOURENQIUZHANG = 14;// 牛头人酋长
    public final static int SPRITE_TYPE_MONSTER_CHAILANGHUIMIEZHE = 15;// 豺狼毁灭者
    public final static int SPRITE_TYPE_MONSTER_CHAILANGHUIMIEZHE2 = 20;// 豺狼毁灭者
    public final static int SPRITE_TYPE_MONSTER_CHAILANGDAJISHI = 16;// 豺狼大祭司
    public final static int SPRITE_TYPE_MONSTER_CHAILANGDAJISHI2 = 17;// 豺狼大祭司2
    public final static int SPRITE_TYPE_MONSTER_SHIRENMO = 18;// 尸人魔
    public final static int SPRITE_TYPE_MONSTER_SHIRENMO_BOSS = 46;// 尸人魔 BOSS
    public final static int SPRITE_TYPE_MONSTER_WUSHI = 19;// 武世族
    public final static int SPRITE_TYPE_MONSTER_XIAOEMO = 21;// 小恶魔
    public final static int SPRITE_TYPE_MONSTER_YUANGUSHUREN = 22;// 远古树人
    public final static int SPRITE_TYPE_MONSTER_WUSHI_BOSS = 23;// 武世族BOSS
    public final static int SPRITE_TYPE_MONSTER_WUSHI_BOSS2 = 42;// 武世族BOSS2
    public final static int SPRITE_TYPE_MONSTER_GUIHUO_BOSS = 24;// 鬼火BOSS
    public final static int SPRITE_TYPE_MONSTER_JIANCHIHU_BOSS = 25;// 见赤狐BOSS
    public final static int SPRITE_TYPE_MONSTER_LANG_BOSS = 27;// 黑狼BOSS
    public final static int SPRITE_TYPE_MONSTER_SHE_BOSS = 28;// 树蛇BOSS
    public final static int SPRITE_TYPE_MONSTER_CHAILANGRENDAOZEI_BOSS = 29;// 豺狼人盗贼BOSS
    public final static int SPRITE_TYPE_MONSTER_CHAILANGRENZHANSHI_BOSS = 26;// 豺狼人战士BOSS
    public final static int SPRITE_TYPE_MONSTER_CHAILANGRENDUNZHAN_BOSS = 33;// 豺狼人盾战BOSS

    /**
     * These boss and undead types fill the values between 30 and 49 that the block above leaves
     * open.
     */
    public final static int SPRITE_TYPE_MONSTER_KULOUWANG = 30;// 骷髅王
    public final static int SPRITE_TYPE_MONSTER_YOULING = 31;// 幽灵
    public final static int SPRITE_TYPE_MONSTER_YOULING_BOSS = 32;// 幽灵BOSS
    public final static int SPRITE_TYPE_MONSTER_JINGLING = 34;// 精灵
    public final static int SPRITE_TYPE_MONSTER_RONGYAN_JINGLING = 35;// 熔岩精灵
    public final static int SPRITE_TYPE_MONSTER_XIAOKULOU_BOSS = 37;// 小骷髅 BOSS
    public final static int SPRITE_TYPE_MONSTER_XIAOKULOUBING_BOSS = 49;// 骷髅兵 BOSS
    public final static int SPRITE_TYPE_MONSTER_XIAOKULOU = 36;// 小骷髅
    public final static int SPRITE_TYPE_MONSTER_KULOUBING = 38;// 骷髅兵
    public final static int SPRITE_TYPE_MONSTER_KULOUBING_BIG = 39;// 大骷髅兵
    public final static int SPRITE_TYPE_MONSTER_CHAILANGRENFASHI_BOSS = 40;// 豺狼人法师BOSS
    public final static int SPRITE_TYPE_MONSTER_KULOUBING_BOSS = 41;// 骷髅兵 BOSS
    public final static int SPRITE_TYPE_MONSTER_KULOUBING_BOSS2 = 48;// 骷髅兵 BOSS
    public final static int SPRITE_TYPE_MONSTER_HEIANQISHI = 47;// 黑暗骑士
    public final static int SPRITE_TYPE_MONSTER_XIONG = 44;// 熊
    public final static int SPRITE_TYPE_MONSTER_XIAOEMO_BOSS = 45;// 小恶魔boss

    // 特效精灵类型
    public final static int EFFECT_SPRITE_TYPE_SKILL_DAOGUANG = 0;
    /**
     * The highest effect sprite type is 38 (JINGSHI), and EFFECT_SPRITE_TYPE_MAX_NUM (39) is one
     * above it, so an array of 39 entries takes any of these ids as an index.
     */
    public final static int EFFECT_SPRITE_TYPE_COMMON_ATTACK = 1;
    public final static int EFFECT_SPRITE_TYPE_SMALL_FIRE_ATTACK = 2;
    public final static int EFFECT_SPRITE_TYPE_BIG_FIRE_ATTACK = 3;
    public final static int EFFECT_SPRITE_TYPE_GO = 4;
    public final static int EFFECT_SPRITE_TYPE_XUANYUN = 5;
    public final static int EFFECT_SPRITE_TYPE_ZHILIAOFUWEN = 6;
    public final static int EFFECT_SPRITE_TYPE_HUICHUN = 7;
    public final static int EFFECT_SPRITE_TYPE_SIWANGBAOZHA = 8;
    public final static int EFFECT_SPRITE_TYPE_KUANGBAO = 9;
    public final static int EFFECT_SPRITE_TYPE_MINGFUDIHUO = 10;
    public final static int EFFECT_SPRITE_TYPE_HUOXIMIANYI = 11;
    public final static int EFFECT_SPRITE_TYPE_GUNLEI = 12;
    public final static int EFFECT_SPRITE_TYPE_ZHILIAOTEXIAO = 16;
    public final static int EFFECT_SPRITE_TYPE_SIWANGBAOZHAZHUANGTAI = 17;
    public final static int EFFECT_SPRITE_TYPE_LEVEL_UP = 18;
    public final static int EFFECT_SPRITE_TYPE_MOHUN = 19;
    public final static int EFFECT_SPRITE_TYPE_SIWANGBAOZHA2 = 20;
    public final static int EFFECT_SPRITE_TYPE_YUJING = 21;
    public final static int EFFECT_SPRITE_TYPE_HUOQIU = 22;
    public final static int EFFECT_SPRITE_TYPE_JIAN = 23;
    public final static int EFFECT_SPRITE_TYPE_BINGDONG = 24;
    public final static int EFFECT_SPRITE_TYPE_ICE_ATTACK = 25;
    public final static int EFFECT_SPRITE_TYPE_BINGDUN = 26;
    public final static int EFFECT_SPRITE_TYPE_BOSS = 27;
    public final static int EFFECT_SPRITE_TYPE_BOSS_SKILL = 28;
    public final static int EFFECT_SPRITE_TYPE_BASHENG = 29;
    public final static int EFFECT_SPRITE_TYPE_DICHI = 30;
    public final static int EFFECT_SPRITE_TYPE_LUOSHI = 31;
    public final static int EFFECT_SPRITE_TYPE_GUNSHI = 32;
    public final static int EFFECT_SPRITE_TYPE_SHUTENG = 33;
    public final static int EFFECT_SPRITE_TYPE_FIRE = 34;
    public final static int EFFECT_SPRITE_TYPE_SP_UP = 35;
    public final static int EFFECT_SPRITE_TYPE_ATTACKSPEED_UP = 36;
    public final static int EFFECT_SPRITE_TYPE_JINBI = 37;
    public final static int EFFECT_SPRITE_TYPE_JINGSHI = 38;
    public final static int EFFECT_SPRITE_TYPE_MAX_NUM = 39;

    /**
     * The font cell is 18 wide and 22 high, stored as shorts like the image rectangle.
     */
    public final static short FONT_WIDTH = 18;// 字库宽度
    public final static short FONT_HEIGHT = 22;// 字库高度

    /**
     * The number style codes run 0 to 18, and each style has its digit images at a base index. For
     * styles 0 to 5 the base is 14 + 10 * style, e.g. style 2 gives 34 = YELLOW_SMALL_NUM0. Styles
     * 6 to 10 use 90 + 10 * (style - 6). The others have their own bases: 74, 84, 87, 161, 173,
     * 246, 256 and 266.
     */
    public final static int WHITE_SMALL_NUM = 0;// 白色小数字
    public final static int YELLOW_BIG_NUM = 1;// 黄色大图数字
    public final static int YELLOW_SMALL_NUM = 2;// 黄色小图数字
    public final static int YELLOW_SMALL_TRANSPARENT1_NUM = 3;// 黄色小半透明数字
    public final static int YELLOW_SMALL_TRANSPARENT2_NUM = 4;// 黄色小半透明数字
    public final static int YELLOW_SMALL_TRANSPARENT3_NUM = 5;// 黄色小半透明数字
    public final static int DARK_RED_BIG_NUM = 6;// 暗红色大图数字
    public final static int DARK_RED_SMALL_NUM = 7;// 暗红色小数字
    public final static int DARK_RED_SMALL_TRANSPARENT1_NUM = 8;// 暗红色小半透明数字
    public final static int DARK_RED_SMALL_TRANSPARENT2_NUM = 9;// 暗红色小半透明数字
    public final static int DARK_RED_SMALL_TRANSPARENT3_NUM = 10;// 暗红色小半透明数字
    public final static int RED_BIG_NUM = 11;// 红色大图数字
    /**
     * The two HIT styles have only digits 1 to 3 (blue) and 4 to 6 (yellow). Their images 84 to 89
     * are exactly 83 + digit.
     */
    public final static int BLUE_HIT_BIG_NUM = 12;// 蓝色HIT大图数字
    public final static int YELLOW_HIT_BIG_NUM = 13;// 黄色HIT大图数字
    public final static int BLACK_BIG_NUM = 14;// 黑色大图数字
    public final static int BLACK_SMALL_NUM = 15;// 黑色小数字
    public final static int WHITE_BIG_NUM = 16;// 白色大图数字
    public final static int CHENGSE_BIG_NUM = 17;// 橘色大数字
    public final static int CHENGSE_SMALL_NUM = 18;// 橘色小数字

    /**
     * The highest UI index declared is 297 (UI_MAIN_MENU_MORE), so MAX_UI_NUM (298) entries cover
     * indices 0 to 297.
     */
    public final static int MAX_UI_NUM = 298;

    // UI精灵
    public final static int UI_SPRITE_MAX_NUM = 6;

    /**
     * The UI sprite slots used here are 0, 2, 3, 4 and 5, all below UI_SPRITE_MAX_NUM (6).
     */
    public final static int UI_SPRITE_WEAPON_BACK = 0;// 武器界面返回
    public final static int UI_SPRITE_MISSION_FINISHED = 3;// 任务完成
    public final static int UI_SPRITE_NEW_MISSION = 5;// 新任务
    public final static int UI_SPRITE_MAIN_LOGO = 4;// 主界面的图标
	public final static int UI_SPRITE_WEAPON_MOHUN = 2;// 武器魔魂

    /**
     * 图片列表和精灵列表的最大数
     */
    public final static int IMAGE_LIST_MAX = 127;
    public final static int SPRITE_LIST_MAX = 500;
    /**
     * The mission UI images 144 to 148 share their run with UI_MAIN_MENU_BACKGROUND_PLAYER (147)
     * below.
     */
    public final static int MISSION_MENU = 144;
    public final static int MISSION_BACKGROUND_FIRE = 145;
    public final static int MISSION_BACKGROUND_ICE = 146;
    public final static int MISSION_GO = 148;

    //游戏菜单
    public final static int UI_MAIN_MENU_BACKGROUND_PLAYER = 147;// 玩家主菜单
    /**
     * The main menu button images take 236 to 239: CONTINUE 236, START 237, ABOUT 238 and SET 239.
     */
    public final static int UI_MAIN_MENU_START = 237;
    public final static int UI_MAIN_MENU_CONTINUE = 236;
    
    public final static int UI_MAIN_MENU_SET = 239;
    public final static int UI_MENU_SET_BACKGROUND = 240;
    public final static int UI_MAIN_MENU_ABOUT = 238;
    public final static int UI_MAIN_MENU_SHOP = 295;
    public final static int UI_MAIN_MENU_MORE = 297;
    public final static int UI_MAIN_MENU_GABOUT = 296;
    /**
     * Each pressed toggle image is the plain one plus 2, so OPEN 241 maps to 243 and CLOSE 242
     * maps to 244.
     */
    public final static int UI_MENU_MUSIC_OPEN = 241;
    public final static int UI_MENU_MUSIC_CLOSE = 242;
    public final static int UI_MENU_MUSIC_OPEN_PRESSED = 243;
    public final static int UI_MENU_MUSIC_CLOSE_PRESSED = 244;
    public final static int UI_MENU_SET_BACKGROUND_BOTTOM = 245;

    /**
     * 202 comes right before the mission title images 203 to 232, and 233 to 235 follow them.
     */
    public final static int UI_MAIN_MENU_BACKGROUND = 202;// 玩家主菜单
    public final static int UI_SKILL_DIR_LEFT = 235;// 技能方向左
    public final static int UI_SKILL_DIR_UP = 234;// 技能方向上
    
    public final static int UI_TIP_BACKGROUND = 233;// 提示背景
    

    //升级界面
    public final static int WEAPON_LEVEL_UP_MAIN = 149;// 武器级数主界面资源bg
    
    /**
     * The weapon screen images come in common and pressed pairs where pressed = common + 1
     * (150/151, 152/153, 154/155, 156/157, 158/159). The lit fire and ice images 185 and 186 sit
     * apart from them.
     */
    public final static int WEAPON_MAIN_ATTRIBUTE_COMMON = 150;// 武器级数主界面资源选择
    public final static int WEAPON_MAIN_ATTRIBUTE_PRESSED = 151;// 武器级数主界面资源选择
    public final static int WEAPON_SKILL_ATTRIBUTE_COMMON = 152;// 武器级数技能属性
    public final static int WEAPON_SKILL_ATTRIBUTE_PRESSED = 153;// 武器级数技能属性
    
    
    public final static int WEAPON_BACKGROUND_COMMON = 154;// 武器级数主界面资源点击底色
    public final static int WEAPON_BACKGROUND_PRESSED = 155;// 武器级数主界面资源点击底色
    
    public final static int WEAPON_FIRE_COMMON = 156;// 火焰武器
    public final static int WEAPON_FIRE_PRESSED = 157;// 火焰武器按下
    public final static int WEAPON_ICE_COMMON = 158;// 冰冻武器
    public final static int WEAPON_ICE_PRESSED = 159;// 冰冻武器按下
    public final static int WEAPON_FIRE_LIGHTING = 185;// 火焰武器高亮
    public final static int WEAPON_ICE_LIGHTING = 186;// 冰冻武器高亮
    
    //数字
    public final static int HIT_BLUE = 141;// 魔魂明细蓝色显示
    /**
     * The mohun and count indicators 140 to 143 come right after the last dark red digit, 139.
     */
    public final static int HIT_YELLOW = 142;// 数量黄色显示
    public final static int WHITE_SMALL_NUM_SLASH = 140;// 数量分割线显示

    
    public final static int HIT_RED = 143;// 魔魂明细红色显示
    /**
     * The white small digits are 14 + digit, so digit 7 is at 14 + 7 = 21.
     */
    public final static int WHITE_SMALL_NUM0 = 14;
    public final static int WHITE_SMALL_NUM1 = 15;
    public final static int WHITE_SMALL_NUM2 = 16;
    public final static int WHITE_SMALL_NUM3 = 17;
    public final static int WHITE_SMALL_NUM4 = 18;
    public final static int WHITE_SMALL_NUM5 = 19;
    public final static int WHITE_SMALL_NUM6 = 20;
    public final static int WHITE_SMALL_NUM7 = 21;
    public final static int WHITE_SMALL_NUM8 = 22;
    public final static int WHITE_SMALL_NUM9 = 23;
    /**
     * The yellow big digits are 24 + digit, starting just after the white small run ends at 23.
     */
    public final static int YELLOW_BIG_NUM0 = 24;
    public final static int YELLOW_BIG_NUM1 = 25;
    public final static int YELLOW_BIG_NUM2 = 26;
    public final static int YELLOW_BIG_NUM3 = 27;
    public final static int YELLOW_BIG_NUM4 = 28;
    public final static int YELLOW_BIG_NUM5 = 29;
    public final static int YELLOW_BIG_NUM6 = 30;
    public final static int YELLOW_BIG_NUM7 = 31;
    public final static int YELLOW_BIG_NUM8 = 32;
    public final static int YELLOW_BIG_NUM9 = 33;
    /**
     * The yellow small digits are 34 + digit, the base given by 14 + 10 * YELLOW_SMALL_NUM (2).
     */
    public final static int YELLOW_SMALL_NUM0 = 34;
    public final static int YELLOW_SMALL_NUM1 = 35;
    public final static int YELLOW_SMALL_NUM2 = 36;
    public final static int YELLOW_SMALL_NUM3 = 37;
    public final static int YELLOW_SMALL_NUM4 = 38;
    public final static int YELLOW_SMALL_NUM5 = 39;
    public final static int YELLOW_SMALL_NUM6 = 40;
    public final static int YELLOW_SMALL_NUM7 = 41;
    public final static int YELLOW_SMALL_NUM8 = 42;
    public final static int YELLOW_SMALL_NUM9 = 43;
    /**
     * The three semi-transparent yellow runs follow one another at 44, 54 and 64, each ten long.
     */
    public final static int YELLOW_SMALL_TRANSPARENT1_NUM0 = 44;
    public final static int YELLOW_SMALL_TRANSPARENT1_NUM1 = 45;
    public final static int YELLOW_SMALL_TRANSPARENT1_NUM2 = 46;
    public final static int YELLOW_SMALL_TRANSPARENT1_NUM3 = 47;
    public final static int YELLOW_SMALL_TRANSPARENT1_NUM4 = 48;
    public final static int YELLOW_SMALL_TRANSPARENT1_NUM5 = 49;
    public final static int YELLOW_SMALL_TRANSPARENT1_NUM6 = 50;
    public final static int YELLOW_SMALL_TRANSPARENT1_NUM7 = 51;
    public final static int YELLOW_SMALL_TRANSPARENT1_NUM8 = 52;
    public final static int YELLOW_SMALL_TRANSPARENT1_NUM9 = 53;

    public final static int YELLOW_SMALL_TRANSPARENT2_NUM0 = 54;
    public final static int YELLOW_SMALL_TRANSPARENT2_NUM1 = 55;
    public final static int YELLOW_SMALL_TRANSPARENT2_NUM2 = 56;
    public final static int YELLOW_SMALL_TRANSPARENT2_NUM3 = 57;
    public final static int YELLOW_SMALL_TRANSPARENT2_NUM4 = 58;
    public final static int YELLOW_SMALL_TRANSPARENT2_NUM5 = 59;
    public final static int YELLOW_SMALL_TRANSPARENT2_NUM6 = 60;
    public final static int YELLOW_SMALL_TRANSPARENT2_NUM7 = 61;
    public final static int YELLOW_SMALL_TRANSPARENT2_NUM8 = 62;
    public final static int YELLOW_SMALL_TRANSPARENT2_NUM9 = 63;
    public final static int YELLOW_SMALL_TRANSPARENT3_NUM0 = 64;
    public final static int YELLOW_SMALL_TRANSPARENT3_NUM1 = 65;
    public final static int YELLOW_SMALL_TRANSPARENT3_NUM2 = 66;
    public final static int YELLOW_SMALL_TRANSPARENT3_NUM3 = 67;
    public final static int YELLOW_SMALL_TRANSPARENT3_NUM4 = 68;
    public final static int YELLOW_SMALL_TRANSPARENT3_NUM5 = 69;
    public final static int YELLOW_SMALL_TRANSPARENT3_NUM6 = 70;
    public final static int YELLOW_SMALL_TRANSPARENT3_NUM7 = 71;
    public final static int YELLOW_SMALL_TRANSPARENT3_NUM8 = 72;
    public final static int YELLOW_SMALL_TRANSPARENT3_NUM9 = 73;
    /**
     * The red big digits are 74 + digit, so digit 9 is 83, right before the HIT run that starts at
     * 84.
     */
    public final static int RED_BIG_NUM0 = 74;
    public final static int RED_BIG_NUM1 = 75;
    public final static int RED_BIG_NUM2 = 76;
    public final static int RED_BIG_NUM3 = 77;
    public final static int RED_BIG_NUM4 = 78;
    public final static int RED_BIG_NUM5 = 79;
    public final static int RED_BIG_NUM6 = 80;
    public final static int RED_BIG_NUM7 = 81;
    public final static int RED_BIG_NUM8 = 82;
    public final static int RED_BIG_NUM9 = 83;
    /**
     * Only three digits exist per HIT colour, blue for 1 to 3 and yellow for 4 to 6.
     */
    public final static int BLUE_HIT_BIG_NUM1 = 84;
    public final static int BLUE_HIT_BIG_NUM2 = 85;
    public final static int BLUE_HIT_BIG_NUM3 = 86;
    public final static int YELLOW_HIT_BIG_NUM4 = 87;
    public final static int YELLOW_HIT_BIG_NUM5 = 88;
    public final static int YELLOW_HIT_BIG_NUM6 = 89;
    /**
     * The dark red big digits are 90 + digit.
     */
    public final static int DARK_RED_BIG_NUM0 = 90;
    public final static int DARK_RED_BIG_NUM1 = 91;
    public final static int DARK_RED_BIG_NUM2 = 92;
    public final static int DARK_RED_BIG_NUM3 = 93;
    public final static int DARK_RED_BIG_NUM4 = 94;
    public final static int DARK_RED_BIG_NUM5 = 95;
    public final static int DARK_RED_BIG_NUM6 = 96;
    public final static int DARK_RED_BIG_NUM7 = 97;
    public final static int DARK_RED_BIG_NUM8 = 98;
    public final static int DARK_RED_BIG_NUM9 = 99;

    /**
     * The dark red small digits are 100 + digit.
     */
    public final static int DARK_RED_SMALL_NUM0 = 100;
    public final static int DARK_RED_SMALL_NUM1 = 101;
    public final static int DARK_RED_SMALL_NUM2 = 102;
    public final static int DARK_RED_SMALL_NUM3 = 103;
    public final static int DARK_RED_SMALL_NUM4 = 104;
    public final static int DARK_RED_SMALL_NUM5 = 105;
    public final static int DARK_RED_SMALL_NUM6 = 106;
    public final static int DARK_RED_SMALL_NUM7 = 107;
    public final static int DARK_RED_SMALL_NUM8 = 108;
    public final static int DARK_RED_SMALL_NUM9 = 109;
    /**
     * The dark red semi-transparent runs start at 110, 120 and 130, each ten long.
     */
    public final static int DARK_RED_SMALL_TRANSPARENT1_NUM0 = 110;
    public final static int DARK_RED_SMALL_TRANSPARENT1_NUM1 = 111;
    public final static int DARK_RED_SMALL_TRANSPARENT1_NUM2 = 112;
    public final static int DARK_RED_SMALL_TRANSPARENT1_NUM3 = 113;
    public final static int DARK_RED_SMALL_TRANSPARENT1_NUM4 = 114;
    public final static int DARK_RED_SMALL_TRANSPARENT1_NUM5 = 115;
    public final static int DARK_RED_SMALL_TRANSPARENT1_NUM6 = 116;
    public final static int DARK_RED_SMALL_TRANSPARENT1_NUM7 = 117;
    public final static int DARK_RED_SMALL_TRANSPARENT1_NUM8 = 118;
    public final static int DARK_RED_SMALL_TRANSPARENT1_NUM9 = 119;

    public final static int DARK_RED_SMALL_TRANSPARENT2_NUM0 = 120;
    public final static int DARK_RED_SMALL_TRANSPARENT2_NUM1 = 121;
    public final static int DARK_RED_SMALL_TRANSPARENT2_NUM2 = 122;
    public final static int DARK_RED_SMALL_TRANSPARENT2_NUM3 = 123;
    public final static int DARK_RED_SMALL_TRANSPARENT2_NUM4 = 124;
    public final static int DARK_RED_SMALL_TRANSPARENT2_NUM5 = 125;
    public final static int DARK_RED_SMALL_TRANSPARENT2_NUM6 = 126;
    public final static int DARK_RED_SMALL_TRANSPARENT2_NUM7 = 127;
    public final static int DARK_RED_SMALL_TRANSPARENT2_NUM8 = 128;
    public final static int DARK_RED_SMALL_TRANSPARENT2_NUM9 = 129;

    public final static int DARK_RED_SMALL_TRANSPARENT3_NUM0 = 130;
    public final static int DARK_RED_SMALL_TRANSPARENT3_NUM1 = 131;
    public final static int DARK_RED_SMALL_TRANSPARENT3_NUM2 = 132;
    public final static int DARK_RED_SMALL_TRANSPARENT3_NUM3 = 133;
    public final static int DARK_RED_SMALL_TRANSPARENT3_NUM4 = 134;
    public final static int DARK_RED_SMALL_TRANSPARENT3_NUM5 = 135;
    public final static int DARK_RED_SMALL_TRANSPARENT3_NUM6 = 136;
    public final static int DARK_RED_SMALL_TRANSPARENT3_NUM7 = 137;
    public final static int DARK_RED_SMALL_TRANSPARENT3_NUM8 = 138;
    public final static int DARK_RED_SMALL_TRANSPARENT3_NUM9 = 139;

    /**
     * The white big digits are 246 + digit, starting just after the settings bottom image at 245.
     */
    public final static int WHITE_BIG_NUM0 = 246;
    public final static int WHITE_BIG_NUM1 = 247;
    public final static int WHITE_BIG_NUM2 = 248;
    public final static int WHITE_BIG_NUM3 = 249;
    public final static int WHITE_BIG_NUM4 = 250;
    public final static int WHITE_BIG_NUM5 = 251;
    public final static int WHITE_BIG_NUM6 = 252;
    public final static int WHITE_BIG_NUM7 = 253;
    public final static int WHITE_BIG_NUM8 = 254;
    public final static int WHITE_BIG_NUM9 = 255;

    /**
     * The orange big digits are 256 + digit and the small ones follow at 266, so the two runs join
     * with no gap (256 + 10 = 266).
     */
    public final static int CHENGSE_BIG_NUM0 = 256;
    public final static int CHENGSE_BIG_NUM1 = 257;
    public final static int CHENGSE_BIG_NUM2 = 258;
    public final static int CHENGSE_BIG_NUM3 = 259;
    public final static int CHENGSE_BIG_NUM4 = 260;
    public final static int CHENGSE_BIG_NUM5 = 261;
    public final static int CHENGSE_BIG_NUM6 = 262;
    public final static int CHENGSE_BIG_NUM7 = 263;
    public final static int CHENGSE_BIG_NUM8 = 264;
    public final static int CHENGSE_BIG_NUM9 = 265;
    public final static int CHENGSE_SMALL_NUM0 = 266;
    public final static int CHENGSE_SMALL_NUM1 = 267;
    public final static int CHENGSE_SMALL_NUM2 = 268;
    public final static int CHENGSE_SMALL_NUM3 = 269;
    public final static int CHENGSE_SMALL_NUM4 = 270;
    public final static int CHENGSE_SMALL_NUM5 = 271;
    public final static int CHENGSE_SMALL_NUM6 = 272;
    public final static int CHENGSE_SMALL_NUM7 = 273;
    public final static int CHENGSE_SMALL_NUM8 = 274;
    public final static int CHENGSE_SMALL_NUM9 = 275;

    // 武器种类
    // 火
    public final static int WEAPON_TYPE_FIRE = 184;

    // 当前魔魂
    public final static int WEAPON_CURRENT_MOHUN = 183;


    // 积分评定
    public final static int GRADE_RANK_C = 187;
    public final static int GRADE_RANK_B = 188;
    public final static int GRADE_RANK_A = 189;
    public final static int GRADE_RANK_S = 190;
    public final static int GRADE_COUNT_RANK_C = 191;
    public final static int GRADE_COUNT_RANK_B = 192;
    public final static int GRADE_COUNT_RANK_A = 193;
    public final static int GRADE_COUNT_RANK_S = 194;
    /**
     * The experience bar frame (195) and its fill (196) end the grade run that started at 187.
     */
    public final static int GRADE_EXP_RECT = 195;
    public final static int GRADE_EXP_FILL = 196;

    /**
     * 197 to 201 are consecutive UI images, running from the pause background to the music and
     * voice settings.
     */
    public final static int PAUSE_MENU_BACKGROUND = 197;
    public final static int WEAPON_SKILL_INFO_BACKGROUND = 198;

    public final static int UI_GAME_MESSAGE_BACKGROUND = 199;

    /**
     * The shock setting image is 285, not 202, because 202 is already the main menu background.
     */
    public final static int MUSIC_MENU_SET_MUSIC = 200;
    public final static int MUSIC_MENU_SET_VOICE = 201;
    public final static int MUSIC_MENU_SET_SHOCK = 285;

    // 商品
    public final static int HP_PRICE = 100;
    /**
     * The prices are ints (HP 100, SP 50, SG 200, M 500, H 1000). A total such as 3 * H_PRICE =
     * 3000 stays exact while the product is below 2^31 - 1.
     */
    public final static int SP_PRICE = 50;
    public final static int SG_PRICE = 200;
    public final static int M_PRICE = 500;
    public final static int H_PRICE = 1000;

    // 空值
    public final static int VALUE_NULL = -1;

    /**
     * The HUD images 6 to 13 follow the attack button images 0 to 2, so UI indices 0 to 13 all
     * come before the first digit image at 14.
     */
    public final static int PLAYER_HEAD = 7;// 玩家头像
    public final static int PLAYER_HEAD_BG = 6;// 玩家头像背景
    public final static int PLAYER_HP = 8;// 血条
    public final static int PLAYER_HP_BG = 9;// 血条背景
    public final static int PLAYER_HP_FILL = 10;// 血条填充
    public final static int PLAYER_SP = 11;// SP条
    public final static int PLAYER_SP_BG = 12;// SP条背景
    public final static int PLAYER_SP_FILL = 13;// SP条填充

    /**
     * The attack button images follow the same rule as the weapon screen pairs: pressed (2) =
     * common (1) + 1.
     */
    public final static int PLAYER_ATTACK_COMMON = 1;
    public final static int PLAYER_ATTACK_PRESSED = 2;
    public final static int PLAYER_ATTACK_BG_DIR = 0;//个人攻击背景
    // 玩家基础攻击
    public final static int PLAYER_ATTACK_BASE_VALUE = 20;// 基础
    // 玩家攻击增长值
    public final static int PLAYER_ATTACK_CHANGE_VALUE = 2;// 增长

    /**
     * Each balance setting comes as a base value and a change value. This interface holds only the
     * numbers, not how they are combined.
     */
    public final static int PLAYER_HP_BASE_VALUE = 200;// 玩家基础值
    // 玩家每级血量增长值
    public final static int PLAYER_HP_CHANGE_VALUE = 40;// 增长
    // 玩家近战武器基础攻击值
    public final static int PLAYER_WEAPON_BASE_VALUE = 50;// 基础
    // 玩家近战武器攻击增长值
    public final static int PLAYER_WEAPON_CHANGE_VALUE = 10;// 增长

    // 玩家近战武器升级基础
    public final static int PLAYER_WEAPON_LEVEL_UP_BASE_VALUE = 20;// 武器升级基础

    // 玩家近战武器升级增长
    public final static int PLAYER_WEAPON_LEVEL_UP_CHANGE_VALUE = 2;// 武器升级增长


    // 怪物基础攻击
    public final static int MONSTER_ATTACK_BASE_VALUE = 10;// 基础

    // 怪物攻击增长值
    public final static int MONSTER_ATTACK_CHANGE_VALUE = 5;// 增长

    //怪物的基础信息
    public final static int MONSTER_HP_BASE_VALUE = 100;// 基础
    
    // 怪物血量增长值
    public final static int MONSTER_HP_CHANGE_VALUE = 20;// 增长
    
    // 玩家等级基础经验
    public final static int PLAYER_EXP_BASE_VALUE = 100;// 基础
    
    // 玩家等级经验增长倍数
    public final static float PLAYER_EXP_CHANGE_VALUE = 1.3f;// N倍
    
    // 怪物经验值基础
    public final static int MONSTER_EXP_BASE_VALUE = 100;// 基础
    
    /**
     * MONSTER_EXP_BASE2_VALUE is worked out at compile time as 100 / 2 = 50 by integer division,
     * so an odd base such as 101 would also give 50. It stays an int, unlike the 1.3f multipliers
     * near it, whose products with ints are floats and need a cast to go back to int.
     */
    public final static int MONSTER_EXP_BASE2_VALUE = MONSTER_EXP_BASE_VALUE / 2;// 基础
    
    // 怪物经验增长倍数
    public final static float MONSTER_EXP_CHANGE_VALUE = 1.3f;// N倍
    
    // 怪物每级经验增加值
    public final static int MONSTER_EXP_LEVEL_ADD_VALUE = 5;

    // 逻辑定义
    public static final int MAGIC_BEFORE = 0;
    /**
     * MAGIC_BEFORE, MAGIC_FINISH and MAGIC_CONTINUE are the three stage codes 0 to 2.
     */
    public static final int MAGIC_FINISH = 1;
    public static final int MAGIC_CONTINUE = 2;

    /**
     * 28 covers the damage levels 0 to 27. A level of 28 or more would need this count raised.
     */
    public final static int DAMAGE_LEVEL_MAX_NUM = 28;// 伤害等级
    /**
     * The String arrays are not compile-time constants. They are built once, when the interface is
     * initialized, and the final applies only to the array reference.
     */
    public final static String[] FREE_NAME = {"魔魂", "药水礼包", "关卡激活", "红魂猎手", "战术大师"};// 功能名
    /**
     * The order matches GAME_MAIN_MENU_START to GAME_MAIN_MENU_EXIT (0 to 4), e.g.
     * GAME_MAIN_MENT_STR[GAME_MAIN_MENU_SET] is index 3, "游戏设置". Reorder both together.
     */
    public final static String[] GAME_MAIN_MENT_STR = {"开始游戏", "继续游戏", "游戏关于", "游戏设置",
            "退出游戏"};// 主菜单
    /**
     * There are five tips at indices 0 to 4. Use GAME_TIPS.length rather than a fixed count when
     * picking one.
     */
    public final static String[] GAME_TIPS = {"拖动摇杆进行闪避!", "感觉关卡难度太大？带上些药水吧!",
            "圣水可对所有怪物造成大量伤害!", "击杀关底BOSS来获得魔魂!", "拖动攻击键来释放技能!"};// 小提示
    /**
     * The mission kinds are 0 to 3.
     */
    public static final int MISSION_COMMON = 0;
    public static final int MISSION_FANGSHOU = 1;
    public static final int MISSION_DUOBI = 2;
    public static final int MISSION_ZIBAO = 3;
    /**
     * Both ends are inclusive: 232 - 203 + 1 = 30 title images, the same number as
     * GAME_MISSION_MAX.
     */
    public static final int MISSION_TITLE_IMG_START = 203;
    public static final int MISSION_TITLE_IMG_END = 232;

    // 黑色数字
    public final static int BLACK_BIG_NUM0 = 161;
    /**
     * The black big digits are 161 + digit, and WEAPON_LEVEL_UP_POINT (171) follows the last one.
     */
    public final static int BLACK_BIG_NUM1 = 162;
    public final static int BLACK_BIG_NUM2 = 163;
    public final static int BLACK_BIG_NUM3 = 164;
    public final static int BLACK_BIG_NUM4 = 165;
    public final static int BLACK_BIG_NUM5 = 166;
    public final static int BLACK_BIG_NUM6 = 167;
    public final static int BLACK_BIG_NUM7 = 168;
    public final static int BLACK_BIG_NUM8 = 169;
    public final static int BLACK_BIG_NUM9 = 170;
    /**
     * The black small digits are 173 + digit, ending at 182 just before the mohun image at 183.
     */
    public final static int BLACK_SMALL_NUM0 = 173;
    public final static int BLACK_SMALL_NUM1 = 174;
    public final static int BLACK_SMALL_NUM2 = 175;
    public final static int BLACK_SMALL_NUM3 = 176;
    public final static int BLACK_SMALL_NUM4 = 177;
    public final static int BLACK_SMALL_NUM5 = 178;
    public final static int BLACK_SMALL_NUM6 = 179;
    public final static int BLACK_SMALL_NUM7 = 180;
    public final static int BLACK_SMALL_NUM8 = 181;
    public final static int BLACK_SMALL_NUM9 = 182;

    // 升级点
    public final static int WEAPON_LEVEL_UP_POINT = 171;

    // MAIN_MENU
    public final static int GAME_MAIN_MENU_START = 0;
    /**
     * These main menu codes double as indices into GAME_MAIN_MENT_STR, which also has five
     * entries.
     */
    public final static int GAME_MAIN_MENU_CONTINUE = 1;
    public final static int GAME_MAIN_MENU_ABOUT = 2;
    public final static int GAME_MAIN_MENU_SET = 3;
    public final static int GAME_MAIN_MENU_EXIT = 4;


    /**
     * The main screen logo (277) and bottom (278) come right after WEAPON_TYPE_ICE (276).
     */
    public static final int UI_MAIN_MENU_BOTTOM = 278;// 主界面的底部资源
    public static final int UI_MAIN_MENU_LOGO = 277;// 主界面logo

    //关于点
    public final static int UI_GAME_ABOUT1 = 279;// 关于界面
    /**
     * The four about pages are consecutive, 279 to 282, followed by the page dot images 283 and
     * 284.
     */
    public final static int UI_GAME_ABOUT2 = 280;// 关于界面
    public final static int UI_GAME_ABOUT3 = 281;// 关于界面
    public final static int UI_GAME_ABOUT4 = 282;// 关于界面

    public final static int UI_GAME_ABOUT_POINT = 283;// 关于界面页码点
    public final static int UI_GAME_ABOUT_POINT_INDEX = 284;// 关于界面当前页码点

    /**
     * UI_GAME_MISSION_FINISHED (287) is an image index, separate from the UI sprite slot
     * UI_SPRITE_MISSION_FINISHED (3).
     */
    public final static int UI_GAME_BUY = 286;// 购买
    public final static int UI_GAME_MISSION_FINISHED = 287;// 任务完成
    //商店相关
    public final static int UI_SHOP_MOHUN = 290;// 商店魔魂
    /**
     * The shop images run 290 to 295, near the top of the range bounded by MAX_UI_NUM.
     */
    public final static int UI_SHOP_YAOPIN = 291;// 商店药品
    public final static int UI_SHOP_LEVEL = 292;// 商店关卡
    public final static int UI_SHOP_DOUBLE_MOHUN = 293;// 商店双倍魔魂
    public final static int UI_SHOP_DOUBLE_EXP = 294;// 商店双倍经验
    public final static int UI_SHOP_DOUBLE_COIN = 295;// 商店双倍金币

    //修炼室
    public final static int UI_WEAPON_XIULIANSHI_FONT = 288;// 修炼室文字
    /**
     * The training room images 288 and 289 fill the values between the mission finished image
     * (287) and the shop run that starts at 290.
     */
    public final static int UI_WEAPON_XIULIANSHI_ICON = 289;// 修炼室图标

    //元素属性
    public final static int WEAPON_TYPE_ICE = 276;// 冰

}
