/*
 * Calls GameScript's processIF through reflection with setAccessible on the singleton, comparing a
 * bare name with a name compared to 0.
 */
package com.action.engine2d.script;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;

public class GameScriptTest {

	/**
	 * An if-condition with no relational operator is false; one with an operator still compares.
	 */
	@Test
	public void ifConditionWithoutOperatorIsFalse() throws Exception {
		GameScript gs = GameScript.getInstance();
		Method processIF = GameScript.class.getDeclaredMethod("processIF", String.class);
		processIF.setAccessible(true);
		assertFalse((Boolean) processIF.invoke(gs, "hp"));
		assertTrue((Boolean) processIF.invoke(gs, "hp=0"));
	}
}
