/*
 * Plays one action out of an ActionSet built from an action file and image names. draw picks the
 * frame from the shared Tool.countTimes2 counter, so all animations step in lockstep with that
 * counter; nextActId is only stored here.
 */
package com.action.engine2d.action;

import com.action.engine2d.common.Tool;

import javax.microedition.lcdui.Graphics;

public class Animation
{
	public FrameData curFrame;

    ActionSet actionSet;

    public ActionData curAction;

    public int iFrameId;

    public int crtActionId;
    
    public int nextActId = -1;

    public Animation( String actionFile, String[] sImgs )
    {
        load( actionFile, sImgs );
    }
    
    
    public Animation( int nextActId,  String actionFile, String[] sImgs )
    {
    	this( actionFile, sImgs );
    	this.nextActId = nextActId;
    }


    public void load( String actionFile, String[] sImgs )
    {
        actionSet = ActionSet.createActionSet( actionFile, sImgs );
        // crtActionId is still 0 during construction, so curAction starts as the first action.
        curAction = actionSet.aActionDatas[ crtActionId ];
    }

    public int getActionNum()
    {
        return actionSet.getActionNum();
    }

    public void setActionId( int iActionId )
    {
        this.crtActionId = iActionId;
        iFrameId = 0 ;
    }

	public void draw(Graphics g, int iActionId, int iX, int iY)
	{
		crtActionId = iActionId;
		draw(g, iX, iY);
	}

	public void draw(Graphics g, int x, int y)
	{
		curAction = actionSet.aActionDatas[crtActionId];
		// Example: countTimes2 = 13 with 4 frames gives frame 1. This overwrites the reset done by
		// setActionId.
		iFrameId = Tool.countTimes2 % curAction.iFrameNum;
		actionSet.drawFrame(g, iFrameId, x, y);
	}
}
