/*
 * Hands LuaEditor the PHP colouring pattern and its eight colours, one for each pattern group.
 */
package com.fenralio.php;

import com.fenralio.androlua.LuaEditor;

import java.util.regex.Pattern;

//php语法着色
public class PhpYuFaKu
{
	//每组一种颜色,顺序与setColor相同
	static final Pattern PHP=Pattern.compile(
		"(\\b\\d+(?:\\.\\d+)?\\b)"
		+"|([()\\[\\]{}])"
		+"|\\b(if|else|elseif|while|do|for|foreach|as|switch|case|default|break|continue|function|return|class|new|try|catch|finally|throw)\\b"
		+"|\\b(echo|print|isset|unset|empty|array|list|include|require|include_once|require_once|die|exit|count|strlen|var_dump)\\b"
		+"|\\b(public|private|protected|static|final|abstract|const|var)\\b"
		+"|(//.*|#.*|/\\*[\\s\\S]*?(?:\\*/|$))"
		+"|(\"(?:\\\\.|[^\"\\\\])*\"?|'(?:\\\\.|[^'\\\\])*'?)"
		+"|(\\$\\w+)",Pattern.CASE_INSENSITIVE);

	public static void PhpYuFa(LuaEditor editor){
		editor.setRules(PHP);
	}

	/**
	 * Arguments go to groups in order: number, bracket, control keyword, built-in, modifier,
	 * comment, string, variable. Strings and block comments need no closing mark, so an unclosed
	 * one is coloured to the end of the text.
	 */
	public static void setColor(LuaEditor editor,int shuzi,int kuohao,int jbjg,int sysgjc,int quanxian,int zhushi,int strings,int blsm){
		editor.setColors(shuzi,kuohao,jbjg,sysgjc,quanxian,zhushi,strings,blsm);
	}
}
