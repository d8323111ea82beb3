/*
 * Holds one action's frame count and a frame-ID array of that length, zero-filled at construction.
 */
package com.action.engine2d.action;

public class ActionData
{
	/**
	 * 帧数目。
	 */
	public int iFrameNum;
    /**
     * 各帧数据。
     */
    public int[] aFrameID;
    
    public boolean isAcc;
    
    public ActionData( int fn )
    {
    	iFrameNum = fn;
    	aFrameID = new int[ fn ];
    	isAcc = false;
    }
}
