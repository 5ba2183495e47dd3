/*
 * Defines script support: it builds a ScriptEngine from two strings and evaluates an expression
 * string with that engine.
 */
package com.calverel.ingress.commons.misc;

import javax.script.ScriptEngine;

public interface InterpreterInterface
{
    ScriptEngine createEngine(final String s, final String s2);
    
    Object evaluateExpression(final ScriptEngine p0, final String p1);
}
