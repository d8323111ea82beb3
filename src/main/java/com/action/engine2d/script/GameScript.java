package com.action.engine2d.script;

import com.action.client.scriptManager.ScriptManager;
import com.action.engine2d.Resource;
import com.action.engine2d.common.Tool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class GameScript {

	public static final byte SCRIPT_WAIT = 3;
	public static final byte SCRIPT_NULL = 5;
	public static final byte SCRIPT_BUSY = 4;

	public static String scriptFile;
	public static int scriptState;

	private static final GameScript gameScript = new GameScript();

	private boolean isLoadFinish;
	private int vVarSize;
	private String vName[];
	private int vValue[];
	private String vCommand[];
	private int point;

	private ScriptManager scripetManager;

	private GameScript() {
		
	}

	public static GameScript getInstance()
	{
		return gameScript;
	}
	
	/**
	 * 初始化
	 */
	public void init(ScriptManager sm)
	{
		if ( scripetManager == null )
			scripetManager = sm;
	}
	
	/**
	 * 读取剧本变量
	 * 
	 */
	private void readScriptVariable() {
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(this.getClass().getResourceAsStream("/script.tbd"));

			vVarSize = dis.readInt();
			vName = new String[vVarSize];
			vValue = new int[vVarSize];
			for (int i = 0; i < vVarSize; i++)
				vName[i] = dis.readUTF();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dis != null) {
				try {
					dis.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				
			}
		}

	}

	private void initScript() {
		vCommand = new String[300];
		for (int i = 0; i < vValue.length; i++)
			vValue[i] = 0;
		scriptState = SCRIPT_WAIT;
		while (scriptState != SCRIPT_NULL) {

			runScript();
		}
	}

	private void removeAllvCommand() {
		if (vCommand == null)
			vCommand = new String[300];
		for (int i = 0; i < vCommand.length; i++)
			vCommand[i] = null;
	}

	private void addElementTovCommand(String data) {
		for (int i = 0; i < vCommand.length; i++) {
			if (vCommand[i] == null) {
				vCommand[i] = data;
				break;
			}
		}
	}

	public int getPoint() {
		return point;
	}

	public int getvCommandSize() {
		int size = 0;
		for (int i = 0; i < vCommand.length; i++)
			if (vCommand[i] != null)
				size++;
			else
				break;
		return size;
	}

	/**
	 * 加载剧本脚本资源文件
	 */
	public boolean loadScriptList(String FileName) {

		scriptState = SCRIPT_BUSY;
		point = 0;

		if (FileName == null)
			return false;
		if (FileName.trim().length() <= 0)
			return false;

		scriptFile = FileName;
		
		InputStream in = this.getClass().getResourceAsStream(Resource.SCRIPT_PATH + FileName);
		if ( in == null)
			return false;
		
		DataInputStream dis = new DataInputStream(in);
		this.removeAllvCommand();
		boolean notEof = true;
		while (notEof) {
			String str;
			try {
				str = dis.readUTF();
				this.addElementTovCommand(str);
			} catch (EOFException eofe) {
				notEof = false;
			} catch (IOException ioe) {
				notEof = false;
			}
		}
		
		try {
			dis.close();
			in.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
		scriptState = SCRIPT_WAIT;
		return true;
	}

	/**
	 * 运行剧本
	 */
	public boolean runScript() {
		if (scriptState == SCRIPT_WAIT) {
			if (point < getvCommandSize()) {
				if (scriptRun(vCommand[point]) == true)
					point++;
				return true;
			} else {
				scriptState = SCRIPT_NULL;
				removeAllvCommand();
				Tool.clearUpMemory();
			}
		}
		return false;
	}

	/**
	 * 运行剧本
	 * 
	 * @param num
	 *            剧本行数
	 */
	public boolean runScript(int num) {
		if (scriptState == SCRIPT_WAIT) {
			if (num < getvCommandSize()) {
				if (scriptRun(vCommand[num]) == true)
					point = num;
				return true;
			} else {
				scriptState = SCRIPT_NULL;
				removeAllvCommand();
				Tool.clearUpMemory();
			}
		}
		return false;
	}

	/**
	 * 运行剧本字符串
	 * 
	 * @param ScriptString
	 *            字符串
	 * @return true/false
	 */
	private boolean scriptRun(String ScriptString) {

		if (ScriptString.charAt(ScriptString.length() - 1) == ':') {
		} else {
			switch (ScriptString.charAt(0)) {
			case '\u0003':
				st_dollar(ScriptString);
				break;
			case '\0':
				st_if(ScriptString);
				break;
			case '\u0002':
				st_return();
				break;
			default:
				return scripetManager.call(ScriptString);
			}
		}
		return true;
	}

	/**
	 * IF判断
	 * 
	 * @param ScriptString
	 * 
	 */
	private void st_if(String ScriptString) {
		int nowend = getIntParam(ScriptString, 2);
		if (processIF(getStringParam(ScriptString, 1)) == false) {
			for (int i = point; i < getvCommandSize(); i++) {
				String cmd = vCommand[i];
				if ((nowend == 0) && (cmd.compareTo(String.valueOf('\u0001')) == 0) ||
						(nowend > 0) && (cmd.compareTo(String.valueOf('\u0001') + nowend) == 0)) {
					break;
				}
				point++;
			}
		}
	}

	/**
	 * 停止剧本脚本指针
	 */
	private void st_return() {
		point = getvCommandSize();
	}

	/**
	 * &变量赋值
	 * 
	 * @param ScriptString
	 * 
	 */
	private void st_dollar(String ScriptString) {

		String s;
		int ip, opPos, oprea;
		String[] opreaList = { "+", "-", "*", "/", "%" };
		opPos = 0;
		oprea = -1;

		s = ScriptString.substring(1, ScriptString.length()).trim();
		ip = isHave(getField(s, 1, "="));

		int dyPos = s.indexOf('=');
		for (int i = 0; i < opreaList.length; i++) {
			opPos = s.indexOf(opreaList[i]);
			if (opPos >= 0) {
				oprea = i;
				break;
			}
		}

		if (oprea >= 0) {

			String p1 = s.substring(dyPos + 1, opPos).trim();
			String p2 = s.substring(opPos + 1, s.length()).trim();
			int p1v = getValue(p1);
			if (p1v == 0)
				p1v = toInt(p1);
			int p2v = getValue(p2);
			if (p2v == 0)
				p2v = toInt(p2);

			int result = 0;
			switch (oprea) {
			case 0:// +
				result = p1v + p2v;
				break;
			case 1:// -
				result = p1v - p2v;
				break;
			case 2:// *
				result = p1v * p2v;
				break;
			case 3:// /
				if (p2v != 0)
					result = p1v / p2v;
				break;
			case 4:// %
				if (p2v != 0)
					result = p1v % p2v;
				break;
			}
			setValue(vName[ip], result);

		} else {
			String vl = s.substring(dyPos + 1, s.length()).trim();
			if (isHave(vl) >= 0)
				setValue(vName[ip], getValue(vl));
			else
				setValue(vName[ip], toInt(vl));
		}
	}

	/**
	 * 判断关系运算符
	 * 
	 * @param express
	 * @return true/false
	 */
	private boolean processBoolean(String express) {

		String sValue;
		int vValue;
		boolean result;
		int opPos, oprea;
		opPos = 0;
		oprea = 0;

		String[] opreaList = { "<", "=", ">", "!", "]", "[" };
		for (int i = 0; i < opreaList.length; i++) {
			opPos = express.indexOf(opreaList[i]);
			if (opPos >= 0) {
				oprea = i;
				break;
			}
		}
		if (opPos < 0)
			return false;
		sValue = express.substring(0, opPos);
		int vv1 = getValue(sValue);
		sValue = express.substring(opPos + 1, express.length());
		vValue = getValue(sValue);
		if (getValue(sValue) == 0)
			vValue = toInt(express.substring(opPos + 1, express.length()));
		if (opPos < 0)
			result = false;
		else
			switch (oprea) {
			case 0:// <
				result = vv1 < vValue;
				break;
			case 1:// =
				result = vv1 == vValue;
				break;
			case 2:// >
				result = vv1 > vValue;
				break;
			case 3:// !=
				result = vv1 != vValue;
				break;
			case 4:// >=
				result = vv1 >= vValue;
				break;
			case 5:// <=
				result = vv1 <= vValue;
				break;
			default:
				result = true;

			}
		return result;
	}

	/**
	 * 判断IF命令多条件运算
	 * 
	 * @param express
	 * @return true/false
	 */
	private boolean processIF(String express) {

		int is_and = express.indexOf("&&");
		int is_or = express.indexOf("||");
		String exp1 = "";
		String exp2 = "";
		if (is_and > 0) {
			exp1 = express.substring(0, is_and).trim();
			exp2 = express.substring(is_and + 2, express.length()).trim();
		}
		if (is_or > 0) {
			exp1 = express.substring(0, is_or).trim();
			exp2 = express.substring(is_or + 2, express.length()).trim();
		}

		if (is_and > 0)
			return (processBoolean(exp1) && processBoolean(exp2));
		if (is_or > 0)
			return (processBoolean(exp1) || processBoolean(exp2));

		return processBoolean(express);
	}

	/**
	 * 获取剧本字符参数
	 * 
	 * @param CommandStr
	 * @param Num
	 * @return 参数
	 */
	public String getStringParam(String CommandStr, int Num) {

		String s = null;
		try {
			String str = CommandStr.substring(1, CommandStr.length()).trim();

			if (str.length() <= 0)
				return null;

			str = str + ",";
			s = getField(str, Num, ",");
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * 获取剧本布尔值参数
	 * 
	 * @param CommandStr
	 * @param Num
	 * @return true/false
	 */
	public boolean getBooleanParam(String CommandStr, int Num) {
		boolean b = false;
		try {
			String bs = getStringParam(CommandStr, Num).toLowerCase();
			b = bs.compareTo("true") == 0;
		} catch (Exception e) {
		}
		return b;
	}

	/**
	 * 获取剧本整数参数
	 * 
	 * @param CommandStr
	 * @param Num
	 * @return 参数
	 */
	public int getIntParam(String CommandStr, int Num) {
		int i = 0;
		try {
			String vn = getStringParam(CommandStr, Num).trim();
			if (isHave(vn) >= 0)
				i = getValue(vn);
			else
				i = toInt(getStringParam(CommandStr, Num));
		} catch (Exception e) {
		}
		return i;
	}

	/**
	 * 获取剧本行参数个数
	 * 
	 * @param str
	 * @return 参数个数
	 */
	private int getScriptParamNum(String str) {
		char[] temp = str.toCharArray();
		int num = 0;
		for (int i = 0; i < temp.length; i++) {
			if (temp[i] == ',') {
				if (i + 1 >= temp.length)
					break;
				else
					num++;
			}
		}
		return num + 1;
	}

	/**
	 * 十六进制字符转数字
	 * 
	 * @param c_num
	 * @return 数字
	 */
	private int charToInt(char c_num) {
		int num = 0;
		switch (c_num) {
		case '0':
		case '1':
		case '2':
		case '3':
		case '4':
		case '5':
		case '6':
		case '7':
		case '8':
		case '9':
			num = Integer.parseInt("" + c_num);
			break;
		case 'a':
		case 'A':
			num = 10;
			break;
		case 'b':
		case 'B':
			num = 11;
			break;
		case 'c':
		case 'C':
			num = 12;
			break;
		case 'd':
		case 'D':
			num = 13;
			break;
		case 'e':
		case 'E':
			num = 14;
			break;
		case 'f':
		case 'F':
			num = 15;
			break;
		}
		return num;
	}

	/**
	 * 求幂
	 * 
	 * @param base
	 * @param exponent
	 * @return 数字
	 */
	private final int getInvolution(int base, int exponent) {
		int num = 1;
		for (int i = 0; i < exponent; i++)
			num *= base;
		return num;
	}

	/**
	 * 修改剧本脚本运行状态
	 * 
	 * @param s
	 */
	public void setScriptState(int s) {
		scriptState = s;
	}

	/**
	 * 查找变量
	 * 
	 * @param Name
	 * @return 变量下标，找不到返回-1
	 */
	private int isHave(String Name) {
		for (int i = 0; i < vVarSize; i++) {
			try {
				if ((vName[i].toLowerCase().toString().compareTo(Name.toLowerCase())) == 0)
					return i;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	/**
	 * 获取变量的数值
	 * 
	 * @param Name
	 * @return 数值
	 */
	private int getValue(String Name) {
		for (int i = 0; i < vVarSize; i++)
			if ((vName[i].toLowerCase().compareTo(Name.toLowerCase())) == 0)
				return vValue[i];
		return 0;
	}

	/**
	 * 给变量赋值
	 * 
	 * @param vName
	 * @param Value
	 */
	private void setValue(String vName, int Value) {
		vValue[isHave(vName)] = Value;
	}

	/**
	 * 获取字符串分割数据
	 * 
	 * @param str
	 * @param fieldNo
	 * @param separatorChar
	 * @return 字符串
	 */
	private String getField(String str, int fieldNo, String separatorChar) {
		if (fieldNo > 0) {

			int bi = 0;
			int ei = 0;
			for (int i = 0; i < fieldNo; i++) {
				if (i == 0)
					bi = ei;
				else
					bi = ei + separatorChar.length();
				if (bi >= str.length())
					return null;
				ei = str.indexOf(separatorChar, bi);
			}
			if (ei == -1)
				return str.substring(bi).trim();
			else
				return str.substring(bi, ei).trim();
		} else
			return null;
	}

	/**
	 * 字符转整型
	 * 
	 * @param Value
	 * @return 数字
	 */
	private int toInt(String Value) {
		int i = 0;
		try {
			i = Integer.valueOf(Value);
		} catch (Exception e) {
		}
		return i;
	}

	/**
	 * 保存剧本信息
	 * 
	 * @param dos
	 */
	public void saveScript(DataOutputStream dos) {
		try {
			dos.writeInt(vVarSize);
			for (int i = 0; i < vVarSize; i++) {
				dos.writeUTF(vName[i]);
				dos.writeInt(vValue[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取剧本信息
	 * 
	 * @param dis
	 */
	public void readScript(DataInputStream dis) {
		try {
			int num = dis.readInt();
			for (int i = 0; i < num; i++) {
				vName[i] = dis.readUTF();
				vValue[i] = dis.readInt();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 初始化剧本变量
	 */
	public void initVarScript() {
		if (vName == null || vValue == null) {

			readScriptVariable();
			removeAllvCommand();
			return;
		} else {
			for (int i = 0; i < vVarSize; i++)
				vValue[i] = 0;
		}
	}
}
