/*
 * Base animated sprite: loadAction reads an action set, and the pair of current action index and
 * current frame index picks a frame ID from that set for drawing. runFrame advances frames only
 * every i_FrameTime calls through the waitFrame counter, while drawOnly, drawOnlyOne, drawOne and
 * drawCycle advance one frame on every call they draw. The many public game-state fields are only
 * given starting values here and are otherwise left to subclasses and callers. loadAction must run
 * before any frame method; closeAction drops the set and resets action and frame to 0.
 */
package com.action.engine2d;

import com.action.engine2d.action.ActionData;
import com.action.engine2d.action.ActionSet;
import com.action.engine2d.common.Tool;

import java.util.ArrayList;

import javax.microedition.lcdui.Graphics;

public class GameSprite implements Config {
	public int ID;

	public String name;

	public ActionData ad;

	/**
	 * Null until loadAction or loadActionSet runs and again after closeAction; every frame lookup
	 * goes through it.
	 */
	public ActionSet as;

	/**
	 * Width and height of the current frame's edgeRect, refreshed by each successful
	 * draw(Graphics,int,int).
	 */
	public int width;

	public int height;

	public int h;

	/**
	 * 当前格子号
	 */
	public int currentMapNum;

	/**
	 * 精灵左上角碰撞X
	 */
	public int collideX;

	/**
	 * 精灵左上角碰撞Y
	 */
	public int collideY;

	/**
	 * 精灵脚底中心坐标点x
	 */
	public int footX;

	/**
	 * 精灵脚底中心坐标点y
	 */
	public int footY;

	public int x1;

	public int y1;
	
	public int underAttack_height;

	/**
	 * 残影：精灵脚底中心坐标点y
	 */
	public float m_footY;

	/**
	 * 残影：精灵脚底中心坐标点x
	 */
	public float m_footX;

	public int m_col;

	public int m_row;

	public boolean m_isPlay;

	public boolean m_isRepeatPlay;

	public short m_type;

	/**
	 * 当前动作
	 */
	public byte b_CurrentAction;

	/**
	 * 当前帧
	 */
	public byte b_CurrentFrame;

	/**
	 * The change_CurrentAction methods compare against this, not b_CurrentAction, so writing
	 * b_CurrentAction directly leaves it stale and a later change back to the old action is
	 * ignored.
	 */
	public byte lastAction;

	/**
	 * 当前帧ID
	 */
	public int b_CurrentFrameID;

	/**
	 * 精灵x
	 */
	public int x;

	/**
	 * 精灵y
	 */
	public int y;

	public int x3;// 攻击瞬间记录坐标

	public int y3;// 攻击瞬间记录坐标

	public int backState;

	/**
	 * 状态机(自定义)
	 */
	public int state;

	/**
	 * 上一个状态
	 */
	public int lastState;

	/**
	 * 技能状态
	 */
	public int skill;

	/**
	 * 上一个技能状态
	 */
	public int lastSkill;

	/**
	 * 方向
	 */
	public int dir;

	/**
	 * 精灵类型
	 */
	public int sprite_type;

	/**
	 * 精灵类型
	 */
	public int type;

	/**
	 * 精灵是否可显示
	 */
	public boolean is_show;

	/**
	 * 尸体是否可显示
	 */
	public boolean is_dying;

	/**
	 * 硬直时间
	 */
	public long yingZhiTime;

	/**
	 * 硬直当前时间
	 */
	public long yingZhiCurrentTime;

	/**
	 * 动作播放是否完毕
	 */
	public boolean isPlayOver = false;

	/**
	 * 跳跃速度点数
	 */
	public int jumpSpeed = 25;

	/**
	 * 跳跃高度
	 */
	public int jumpMaxH = 75;

	/**
	 * 是否发生跳跃
	 */
	public boolean isJump = false;

	/**
	 * 是否进入跳跃状态
	 */
	public boolean isJumpState = true;

	/**
	 * 精灵播放的播放帧间间隔时间
	 */
	int i_FrameTime = 1;

	/**
	 * 是否向左
	 */
	public boolean isLeft = false;

	/**
	 * 移动速度
	 */
	public double moveSpeed = 5;

	/**
	 * 疯狂时移动速度
	 */
	public double x_runSpeed = 10;
	
	/**
	 * 默认疯狂时移动速度
	 */
	public double x_default_runSpeed = 20;

	/**
	 * 上下疯狂时移动速度
	 */
	public double y_runSpeed = 8;

	/**
	 * 是否在疯狂运动
	 */
	public boolean isSpurt = false;

	/**
	 * 疯狂移动距离
	 */
	public int spurtDistance = 50;

	/**
	 * 释放技能进入冷却时间
	 */
	public boolean isSkilling = false;

	/**
	 * 释放技能McMovie播放是否结束
	 */
	public boolean isSkillEnd = true;

	/**
	 * 移动是否停止动作跟换（跑步）
	 */
	public boolean isStopFastAction = true;

	/**
	 * 移动是否停止动作跟换（跑步）
	 */
	public boolean isNotChangeAction = false;

	/**
	 * 是否受到伤害
	 */
	public boolean isDamage = true;

	/**
	 * 当前精灵血值
	 */
	public int currentHP = 100;
	/**
	 * 当前精灵最大血值
	 */
	public int currentMAXHP = 100;

	/**
	 * 当前精灵怒气值
	 */
	public int currentSP = 100;
	/**
	 * 当前精灵最大怒气值
	 */
	public int currentMAXSP = 100;

	/**
	 * 攻击范围X
	 */
	public int attackRoundX = 175;
	/**
	 * 攻击范围Y
	 */
	public int attackRoundY = 50;

	// 伤害值
	public int damageValue;

	// 伤害值列表
	public ArrayList<Damage> damageLists = new ArrayList<Damage>();

	public boolean oneTime = true;

	/**
	 * 是否是最后一帧
	 */
	public boolean isPlayEnd = true;

	public boolean isAttack = false;
	/**
	 * 是否开启攻击框
	 */
	public boolean isOpenAttackFrame;
	/**
	 * 当前是否攻击敌方
	 */
	public boolean isCurAttack;
	/**
	 * 当前是否被敌方攻击
	 */
	public boolean isCurBeAttack;
	/**
	 * 是否人物攻击
	 */
	public boolean isPlayer;
	/**
	 * 暂停动画帧开关
	 */
	public boolean isPauseFrame;
	/**
	 * 技能攻击
	 */
	public boolean isSkillAttack;

	/**
	 * 是否处于硬直
	 */
	public boolean isYingZhi = false;

	/**
	 * 是否显示包围圈
	 */
	public static boolean testShow = false;

	/**
	 * 帧延时计数刚开始时为true
	 */
	public boolean isWaitStart = false;

	/**
	 * 帧延时计数
	 */
	private int waitTime;

	public boolean isAttackFly;

	/**
	 * 脚底宽度（人物身影大小）
	 */
	public int footWidth;
	/**
	 * 脚底高度（人物身影大小）
	 */
	public int footHeight;

	/**
	 * 减益状态
	 */
	public boolean debuff[] = new boolean[DEBUFF_MAX_NUM];

	/**
	 * 增益状态
	 */
	public boolean buff[] = new boolean[BUFF_MAX_NUM];

	public GameSprite() {
	}

	/**
	 * 根据精灵id构造精灵对象
	 * 
	 * @param id
	 *            精灵id号
	 */
	public GameSprite(int id) {
		// Only the id is set; the action set stays null until loadAction.
		ID = id;
	}

	/**
	 * 载入动作集到内存。
	 * 
	 * @param actName
	 *            动作文件名
	 * @param imgName
	 *            图片名称
	 */
	public void loadAction(String actName, String[] imgName) {
		System.out.println("actName:" + actName + "  imgName:" + imgName);

		// The path is built from a fixed prefix and suffix, so actName is the bare action name.
		String actPath = Resource.ACTION_PATH + actName + Resource.FILE_AN;

		as = Tool.loadSpriteAction(actPath, imgName);
		// Copied once at load time; closeAction leaves these values in place.
		footWidth = as.iFootWidth;
		footHeight = as.iFootHeight;
	}
	
	/***
	 * 载入动作集并返回
	 * @param actName
	 * @param imgName
	 */
	public ActionSet loadActionSet(String actName, String[] imgName) {
		System.out.println("actName:" + actName + "  imgName:" + imgName);

		// Same load as loadAction, and it also replaces this sprite's own action set, not just the
		// one returned.
		String actPath = Resource.ACTION_PATH + actName + Resource.FILE_AN;

		as = Tool.loadSpriteAction(actPath, imgName);
		footWidth = as.iFootWidth;
		footHeight = as.iFootHeight;
		return as;
	}

	/**
	 * 显示某一帧画面.
	 */
	public void setFrame(byte f_id) {
		// No range check: an index past the action's frame count makes the next frame lookup fail,
		// and draw then only prints the exception.
		b_CurrentFrame = f_id;
	}

	/**
	 * 设置当前帧播放的时间间隔.
	 */
	public void setCurrentFrameTime(int frameTime) {
		// Read by runFrame through waitFrame; a value of 1 or less advances every call.
		i_FrameTime = frameTime;
	}

	/**
	 * 动作切换.更换动画动作实现.
	 */
	public void change_CurrentAction(byte s) {
		// Does nothing when s equals lastAction, so calling it every tick with the same action
		// keeps the animation running. For a player sprite, switching to action 14 or 15 keeps the
		// current frame index instead of restarting at 0: at frame 4 it stays 4.
		if (lastAction != s) {
			b_CurrentAction = s;
			if (isPlayer) {
				if (b_CurrentAction != 14 && b_CurrentAction != 15) {

					b_CurrentFrame = 0;

				}
			} else {
				b_CurrentFrame = 0;
			}
			lastAction = s;
		}
	}

	/**
	 * 动作切换.更换动画动作实现.
	 */
	public void change_CurrentAction_with_frame(byte s, byte beginFrame) {
		// Same as change_CurrentAction, but a reset frame starts at beginFrame instead of 0.
		if (lastAction != s) {
			b_CurrentAction = s;
			if (isPlayer) {
				if (b_CurrentAction != 14 && b_CurrentAction != 15) {

					b_CurrentFrame = beginFrame;

				}
			} else {
				b_CurrentFrame = beginFrame;
			}
			lastAction = s;
		}
	}

	/**
	 * 动作切换.更换动画动作实现.特指如心跳之类的无固定方向键值之类的动画动作
	 */
	public void change_CurrentAction_Fast(byte s) {
		// Unlike the methods above, it always restarts at frame 0, even when s is already the
		// current action.
		b_CurrentAction = s;
		b_CurrentFrame = 0;
		lastAction = s;
	}

	/**
	 * 播放一次后设置为播放前最后一帧
	 */
	public void setLastFrame() {
		// Records the current frame's ID, then steps one frame back: at frame 3 it stores frame
		// 3's ID and leaves the index at 2.
		b_CurrentFrameID = as.aActionDatas[b_CurrentAction].aFrameID[b_CurrentFrame];
		setFrame((byte) (b_CurrentFrame - 1));
	}

	/**
	 * 延时:用此方法控制动画播放速度。
	 */
	public boolean waitFrame(int t) {
		// Returns true on every t-th call and resets. With t = 3, calls 1 and 2 give false and
		// call 3 gives true; a t of 1 or less gives true on every call. isWaitStart is true only on the
		// first call of each cycle.
		waitTime++;
		if (waitTime == 1) {
			isWaitStart = true;
		} else {
			isWaitStart = false;
		}
		// The counter is shared by every caller on this sprite, runFrame included, so an extra
		// waitFrame call in the same tick uses up the same count.
		if (waitTime >= t) {
			waitTime = 0;
			return true;
		}
		return false;
	}

	/**
	 * 逐帧。
	 */
	public int runFrame() {
		// With i_FrameTime 2 and a three-frame action, successive calls return 0, 1, 1, 2, 2, 0. A
		// pause blocks the increment, but the wrap check still runs, so an index past the end is
		// reset to 0 even while paused.
		if (waitFrame(i_FrameTime)) {
			if (!isPauseFrame) {
				b_CurrentFrame += 1;
			}
			if (b_CurrentFrame >= (as.aActionDatas[b_CurrentAction].iFrameNum))
				b_CurrentFrame = 0;
		}
		return b_CurrentFrame;
	}

	/**
	 * 是不是运行到某一帧
	 */
	public boolean isRunActionFrame(int framNum) {
		return b_CurrentFrame == framNum;
	}

	/**
	 * 是不是运行到最后一帧。 可做动画播放时间控制。
	 */
	public boolean isRunCurrentActionAllFrame() {
		// For a one-frame action this is true at frame 0; the second-to-last check below can then
		// never match.
		return b_CurrentFrame == (as.aActionDatas[b_CurrentAction].iFrameNum - 1);
	}

	/**
	 * 是不是运行到倒数第二帧。 可做动画播放时间控制。
	 */
	public boolean isRunCurrentActionLastOneFrame() {
		return b_CurrentFrame == (as.aActionDatas[b_CurrentAction].iFrameNum - 2);
	}

	/**
	 * 关闭动作集
	 */
	public void closeAction() {
		// After this only draw(Graphics,int,int) guards the null set; runFrame, the frame checks,
		// drawOne, getFrameNum and setTurn need a new load first.
		if (as != null) {
			as.close();
			as = null;
		}
		b_CurrentAction = 0;
		b_CurrentFrame = 0;
		lastAction = 0;
	}

	/**
	 * 绘制精灵
	 * 
	 * @param g
	 *            画笔
	 * @param x
	 *            x偏移量
	 * @param y
	 *            y偏移量
	 */
	public void draw(Graphics g, int x, int y) {
		if (!is_show || as == null)// 精灵不显示
			return;
		int t_addX = 0;
		int t_addY = 0;
		try {
			// Two-step lookup: the action's frame list maps the frame index to a frame ID, which
			// then indexes aFrameDatas for drawing and boxes.
			b_CurrentFrameID = as.aActionDatas[b_CurrentAction].aFrameID[b_CurrentFrame];
			as.drawFrame(g, b_CurrentFrameID, x - t_addX, y - t_addY);

			// 设置精灵的碰撞框
			collideX = as.aFrameDatas[b_CurrentFrameID].edgeRect.x + x;
			collideY = as.aFrameDatas[b_CurrentFrameID].edgeRect.y + y;
			width = as.aFrameDatas[b_CurrentFrameID].edgeRect.width;

			height = as.aFrameDatas[b_CurrentFrameID].edgeRect.height;

			// 显示人物包围圈
			if (GameSprite.testShow) {
				g.setColor(0xFFFF00FF);
				System.out.println("宽："
						+ as.aFrameDatas[b_CurrentFrameID].atkRect.width
						+ " 高："
						+ as.aFrameDatas[b_CurrentFrameID].atkRect.height);
				g.drawRect(x
						+ as.aFrameDatas[b_CurrentFrameID].atkRect.x,
						y
								+ as.aFrameDatas[b_CurrentFrameID].atkRect.y,
						as.aFrameDatas[b_CurrentFrameID].atkRect.width,
						as.aFrameDatas[b_CurrentFrameID].atkRect.height);
			}

		} catch (Exception e) {
			// Any failure, such as a bad index, is printed and the frame is skipped; box fields
			// not reached keep their old values.
			e.printStackTrace();
		}
	}

	/**
	 * 以精灵坐标x,y为脚底中心绘制精灵
	 * 
	 * @param g
	 *            画笔
	 */
	public void draw(Graphics g) {
		// Does not check for a null set; that failure is caught below and printed.
		if (!is_show)// 精灵不显示
			return;
		try {
			// Treats x and y as the foot centre: with x 100, y 200 and a 30 by 40 foot it draws at
			// 85, 160. These locals shadow the footX and footY fields, which stay unchanged.
			int footX = x - (as.iFootWidth >> 1);
			int footY = y - as.iFootHeight;
			draw(g, footX, footY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 循环播放
	 */
	public boolean drawOnly(Graphics g, int x, int y) {
		try {
			b_CurrentFrameID = as.aActionDatas[b_CurrentAction].aFrameID[b_CurrentFrame];
			as.drawFrame(g, b_CurrentFrameID, x, y);

			int frameNum = as.aActionDatas[b_CurrentAction].iFrameNum;

			// With three frames, calls draw 0, 1 and 2 and return true, true, false, and the next
			// call starts again at 0. The frame speed ignores i_FrameTime, and a caught exception
			// still returns true.
			if (b_CurrentFrame >= (frameNum - 1)) {// 一次动画播放完
				b_CurrentFrame = 0;

				return false;
			} else {
				b_CurrentFrame += 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 播放一次，停在最后一帧
	 */
	public boolean drawOnlyOne(Graphics g, int x, int y) {
		try {
			b_CurrentFrameID = as.aActionDatas[b_CurrentAction].aFrameID[b_CurrentFrame];
			as.drawFrame(g, b_CurrentFrameID, x, y);

			int frameNum = as.aActionDatas[b_CurrentAction].iFrameNum;

			// Stays on the last frame once there, drawing it and returning false on every later
			// call.
			if (b_CurrentFrame >= (frameNum - 1)) {// 一次动画播放完
				return false;
			} else {
				b_CurrentFrame += 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 进行一次播放
	 */
	public void drawOne(Graphics g, int x, int y) {
		// Outside the try, so a null set throws here. isPlayOver turns true on the call that draws
		// the last frame, which also resets the index to 0.
		b_CurrentFrameID = as.aActionDatas[b_CurrentAction].aFrameID[b_CurrentFrame];
		as.drawFrame(g, b_CurrentFrameID, x, y);

		int frameNum = 0;
		try {
			frameNum = as.aActionDatas[b_CurrentAction].iFrameNum;
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (b_CurrentFrame < (frameNum - 1)) {
			b_CurrentFrame += 1;
			isPlayOver = false;
		} else {
			isPlayOver = true;
			b_CurrentFrame = 0;
		}
	}

	/**
	 * 循环播放
	 */
	public void drawCycle(Graphics g, int x, int y) {
		try {
			b_CurrentFrameID = as.aActionDatas[b_CurrentAction].aFrameID[b_CurrentFrame];
			as.drawFrame(g, b_CurrentFrameID, x, y);
			int frameNum = 0;
			try {
				frameNum = as.aActionDatas[b_CurrentAction].iFrameNum;
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Loops like drawOnly, without reporting when a pass ends.
			if (b_CurrentFrame < (frameNum - 1)) {
				b_CurrentFrame += 1;
			} else {
				b_CurrentFrame = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取帧数
	 * 
	 * @return
	 */
	public int getFrameNum() {
		// Reads the set-level iFrameNum, not the per-action count that the playback methods use.
		return as.iFrameNum;
	}

	/**
	 * 设置翻转
	 * 
	 * @param is
	 */
	public void setTurn(boolean is) {
		// Passed straight to the action set, so the set must be loaded.
		as.setTurn(is);
	}

}
