package com.action.engine2d.text.styledtext;

import com.action.engine2d.action.ActionSet;
import com.action.engine2d.common.Tool;

import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 带格式化内容的文本类
 * <p>
 * 重要 特征：1) 带html标记 2）支持样式文本(比如字体类型、颜色)的动态更换和 替换 3) 支持头像替换
 */
public class TestedText {
	/**
	 * 文本内容，按行分组
	 * <p>
	 * 每个元素是一行的Vector：第0项是该行开始时的样式对象，其后依次是字符串、样式对象或头像样式对象。
	 */
	public Vector content;

	// -------------------------------成员------------------------//
	/** 信纸单行的像素宽度 */
	private int lineWidth;

	/** 本文本对象所使用的默认字体 */
	private Font font;

	/** 本文本串展示所使用的原始文本样式 */
	private Style defaultStyle;

	/** 文本展示过程中，用于替换头像的动作集。可能是null */
	private ActionSet iconAs;

	/** 表情icon的像素宽度 */
	private int iconWidth;

	// ------------------------------构造函数------------------------//

	/**
	 * 构造函数
	 * <p>
	 * 构建html文本对象，并按行宽把字符串内容分行
	 * <p>
	 * 
	 * @param siteContent
	 *            字符串内容
	 * @param lw
	 *            文本串每行允许的最大宽度(单位:像素)
	 * @param defaultFn
	 *            默认字体
	 * @param ds
	 *            默认使用的样式。如果是null，默认是默认的样式Style
	 * @param as
	 *            文本中头像替换使用的动作集。可能是null，此时，表示原格式输入
	 * @param iWidth
	 *            表情icon的像素宽度
	 */
	public TestedText(String siteContent, int lw, Font defaultFn, Style ds,
			ActionSet as, int iWidth) {
		// Without an action set, icons are skipped in layout and drawing, so their width is held
		// at 0 here.
		lineWidth = lw;

		font = defaultFn;
		defaultStyle = ds;
		iconAs = as;
		if (iconAs == null) {
			iconWidth = 0;
		} else {
			iconWidth = iWidth;
		}
		// 处理内容
		formatText(siteContent);

		// test====================
		for (int n = 0; n < content.size(); n++) {
			Vector tmps = (Vector) content.elementAt(n);
			for (int m = 0; m < tmps.size(); m++) {
				System.out.print(tmps.elementAt(m).toString());
			}
			System.out.println("");
		}
	}

	// ------------------------------内部探函数------------------------//
	/**
	 * 加工文本
	 */
	public void formatText(String siteContent) {
		// 样式堆栈，设置 需要恢复 原有的样式时使用
		Stack styleStack = new Stack();
		// A null default style is replaced here, so the stack bottom, and every line's first item,
		// is never null.
		if (defaultStyle == null) {
			defaultStyle = new Style();
		}
		// The default style stays at the stack bottom for the whole run. A close tag never pops
		// it, so peek() always has a value.
		styleStack.push(defaultStyle);
		content = new Vector();

		// 单行内容 项
		Vector curLine = null;
		// 将要更换的新的一行的第一个项的内容，一般是由于之前结束这一行的原因是遇到能超过行宽的 项。如果item没有值，当然也就不存在。
		Object itemToAdded = null;
		// 准备下一个节点的情况，换行对应的状态
		boolean newLine = true;
		// 单行累计的像素宽度
		int curLineW = 0;

		// 当前行 的字符串拼凑
		StringBuffer curSB = null;

		// The index moves inside the body: by 1 for a plain character or '\n', and to just past
		// '>' for a tag. An empty string leaves content as an empty Vector. An item carried off the
		// last line runs the loop once more, to open the line it goes on.
		for (int index = 0; index < siteContent.length() || itemToAdded != null; /* char搞定后的++工作在该住循环体中 */) {
			// 最新行要做的事情
			if (newLine) {
				// 创建单行SITE
				curLine = new Vector();
				// 新的一行肯定要应该有style，而且总是为第一项
				curLine.addElement(styleStack.peek());
				curLineW = 0;

				// 准备要配置拼凑对象
				curSB = new StringBuffer();
				// 判断是否需要将上一行的缓冲项加入新的一行。
				if (itemToAdded != null) {
					// A carried item is either a Character pushed off the last line by width, or
					// an icon Style.
					if (itemToAdded instanceof Character) {
						curSB.append(((Character) itemToAdded).charValue());
					} else
					// itemToAdded instanceof Style，类型2是头像
					if (((Style) itemToAdded).type == Style.TYPE_ICON) {
						if (iconAs != null) {
							// 头像计算
							curLine.addElement(itemToAdded);
							curLineW += iconWidth;
						}
					}
					// 清零
					itemToAdded = null;
				}
				// 将该行数据 加入到 数据组里。
				content.addElement(curLine);
				// 进入新的一行的状态关闭
				newLine = false;
			}
			// The carried item was the last of the content.
			if (index == siteContent.length()) {
				if (curSB.length() > 0) {
					curLine.addElement(curSB.toString());
				}
				break;
			}

			char curC = siteContent.charAt(index);
			// 是否简单的char搞定，否则是遇到，如头像，style更改等除了普通字符外 的东西
			boolean gotC = false;
			// A newline ends the line without adding a character. An empty buffer adds no empty
			// string.
			if (curC == '\n') {
				// 遇到换行符，这里先结束当前行
				// 该换行符不为字符串缓冲对象添加新的字符，也不在行的末尾缓存项里添加该内容，只是单纯的进入新行的工作。
				// 字符串缓冲为空时不记录空字符串
				if (curSB.length() > 0) {
					curLine.addElement(curSB.toString());
				}
				// 进入换行结束动作
				newLine = true;

				// 字符数++
				index++;
			} else
			// 超文本转义符
			if (curC == '<') {
				// 下一个字符，'<'在末尾时按普通字符处理
				boolean hasNext = index + 1 < siteContent.length();
				// A '<' that is the last character falls back to plain text.
				char nextC = hasNext ? siteContent.charAt(index + 1) : curC;
				// 格式，头像等标记id
				int id = hasNext ? Style.getFlagID(nextC) : -1;
				// Only a character that Style.getFlagID accepts opens a tag. Otherwise '<' is
				// plain text.
				if (id >= 0) {
					// 是一个样式标记
					Style tmpStyle = null;
					// 找到对应的右>
					int endIndex = siteContent.indexOf('>', index);
					// 获取标记内容
					if (endIndex >= 0) {
						// The tag text excludes both '<' and '>'. If there is no '>' or
						// createStyle returns null, '<' is kept as a plain character and the rest
						// is read one character at a time.
						String flag = siteContent.substring(index + 1, endIndex);
						// 创建style
						tmpStyle = Style.createStyle(flag);
					}
					// 是否错样式
					if (tmpStyle == null) {
						// 此时，当作正常字符处理掉
						gotC = true;
					} else {
						// 类型0：恢复上一个样式
						if (tmpStyle.type == Style.TYPE_END) {
							// 将之前堆积的内容放入line Vector容器中
							if (curSB.length() > 0) {
								// Pending text is flushed and measured before the switch, so each
								// string is drawn with the style recorded before it.
								curLine.addElement(curSB.toString());
								curLineW += font.stringWidth(curSB.toString());
								// 字符串缓存重建
								curSB = new StringBuffer();
							}
							// 退栈1个单元
							if (styleStack.size() > 1) {
								// Surplus close tags leave the default style in place. The
								// restored style is added to the line so drawLine switches back.
								styleStack.pop();
							}
							// 此时，应该是出栈后的栈顶style的信息
							curLine.addElement(styleStack.peek());

							// 跳过当前的结束
							index = endIndex + 1;
						} else if (tmpStyle.type == Style.TYPE_COLOR) {
							// 类型1：设置新样式
							// 将之前堆积的内容放入line Vector容器中
							if (curSB.length() > 0) {
								curLine.addElement(curSB.toString());
								curLineW += font.stringWidth(curSB.toString());
								// 字符串缓存重建
								curSB = new StringBuffer();
							}
							// 入栈
							styleStack.push(tmpStyle);
							// The style is pushed so that a later close tag restores the one below
							// it.
							curLine.addElement(tmpStyle);
							// 跳过当前的结束
							index = endIndex + 1;
						} else if (tmpStyle.type == Style.TYPE_ICON) {
							// 类型2：头像
							// 将之前堆积的内容放入line Vector容器中
							if (curSB.length() > 0) {
								curLine.addElement(curSB.toString());
								curLineW += font.stringWidth(curSB.toString());
								// 字符串缓存重建
								curSB = new StringBuffer();
							}
							if (iconAs != null) {
								// 字宽度累计 等于 当前 累计宽度 加 头像宽度 如果超出行宽，否将头像显示到下一行
								if (curLineW + iconWidth > lineWidth) {
									// 此时换行，后面可能还有其他状态，因此这里只能先缓存
									newLine = true;
									// The icon is carried to the next line, but the index still
									// moves past its tag.
									itemToAdded = tmpStyle;
								} else {
									// 位图事项的添加
									curLine.addElement(tmpStyle);
									// 累加行累计宽度
									curLineW += iconWidth;
								}
							}
							// 跳过当前的结束
							index = endIndex + 1;
						}
					}
				} else {
					// 当作正常字符处理掉
					gotC = true;
				}
			} else {
				gotC = true;
			}

			if (gotC) {
				// 加上当前字符后的行像素宽度
				int tmpW = font.stringWidth(curSB.toString()) + curLineW
						+ font.charWidth(curC);
				if (tmpW > lineWidth) {
					// 如果行超出了最大的像素宽度，强制换行，并且用当前的字符作为后续item的开头加入
					// 将之前堆积的内容放入line Vector容器中
					if (curSB.length() > 0) {
						curLine.addElement(curSB.toString());
					}
					// 此时换行，后面可能还有其他状态，因此需要先缓存
					newLine = true;
					// The character is consumed here and becomes the first item of the next line's
					// buffer.
					itemToAdded = new Character(curC);
				} else {
					// 将curC加入到curSB中
					curSB.append(curC);
					// The loop ends with no later flush, so the last plain character writes out
					// the buffer.
					if (index == (siteContent.length() - 1)) {
						curLine.addElement(curSB.toString());
						break;
					}
				}

				// 字符数++
				index++;
			}
		}
	}

	/**
	 * 根据指定的行数，将文本本反应的一行数据绘制到屏幕上。
	 * <p>
	 * 该分行是该对象本身的，如果没有指定的行数，则不进行绘制，且自动忽略。
	 * <p>
	 * 
	 * @param g
	 *            当前屏幕graphics对象
	 * @param line
	 *            要绘制的行数
	 * @param x
	 *            行起始坐标x
	 * @param y
	 *            行坐标y
	 */
	public void drawLine(Graphics g, int line, int x, int y) {
		// Lines out of range are ignored.
		if (line < 0 || line >= content.size()) {
			return;
		}
		// 取指定行
		Vector tmpVct = (Vector) content.elementAt(line);
		drawLine(g, tmpVct, x, y);
	}

	/**
	 * 绘制一行text数据
	 * <p>
	 * 该vct数据为该text的分行数据。
	 * <p>
	 * 
	 * @param vct
	 *            要绘制的一行数据
	 * @param xx
	 *            行起始坐标x
	 * @param yy
	 *            行坐标y
	 */
	public void drawLine(Graphics g, Vector vct, int xx, int yy) {
		// 当前使用的样式，这里提供了缺省参数，可能出现在一行的中间某个位置，前面的字符串变化被删除了，
		// 此时，可以用默认数据供绘制后续的字符串使用。
		Style curS = new Style();
		for (int j = 0; j < vct.size(); j++) {
			// 当前偏移量的内容
			Object o = vct.elementAt(j);
			if (o instanceof Style) {
				Style tmpStyle = (Style) o;
				// Type 0 needs no case here, because formatText follows each close tag with the
				// restored style itself.
				if (tmpStyle.type == Style.TYPE_COLOR) {
					// 样式交换
					curS = tmpStyle;
				} else if (tmpStyle.type == Style.TYPE_ICON) {
					// 头像交换
					if (null != iconAs) {
						// 超出动作数目时使用第0个动作
						int tmp = tmpStyle.iconID;
						// Icon ids at or past the action count fall back to action 0.
						if (tmpStyle.iconID >= iconAs.getActionNum()) {
							tmp = 0;
						}
						iconAs.drawFrameCycle(g, tmp, Tool.countTimes, xx, yy,
								false);
						// This matches the iconWidth that formatText reserved for the icon.
						xx += iconWidth;
					}
				}
			} else if (o instanceof String) {
				// 具体字符串逻辑
				String tmpS = (String) o;
				// 文本展示
				Tool.drawString(g, tmpS, xx, yy, curS.fontColor, curS.backColor,
						curS.fontType);
				// 累计当前像素偏移量
				xx += font.stringWidth(tmpS);
			}
		}
	}

}
