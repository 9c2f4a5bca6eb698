/*
 * An EditText that colours its text with one regex whose groups map to colours, keeps whole-text
 * snapshots for undo and redo, and reindents lines by brace depth. Every change reaches
 * afterTextChanged, which records a snapshot unless go() is replaying one, and then recolours.
 * setRules must come before setColors or any text change, since color() reads both.
 */
package com.fenralio.androlua;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//代码编辑器:着色,格式化,撤销和重做
public class LuaEditor extends EditText implements TextWatcher
{
	//第i组匹配到的文字用colors[i-1]着色
	Pattern rules;
	/**
	 * Needs at least as many entries as rules has groups, because group g is coloured with
	 * colors[g-1].
	 */
	int[] colors;
	List<String> history=new ArrayList<String>();
	int step=-1;
	boolean stepping;

	public LuaEditor(Context context,AttributeSet attrs){
		super(context,attrs);
		addTextChangedListener(this);
	}

	public void setRules(Pattern rules){
		this.rules=rules;
	}

	public void setColors(int... colors){
		this.colors=colors;
		color(getText());
	}

	//在光标处插入,替换选中的文字
	public void paste(String text){
		int a=getSelectionStart(),b=getSelectionEnd();
		getText().replace(Math.min(a,b),Math.max(a,b),text);
	}

	//按大括号的层数重新缩进每一行
	public void format(){
		StringBuilder sb=new StringBuilder();
		int depth=0;
		for(String line:getText().toString().split("\n",-1)){
			line=line.trim();
			// A line that starts with } is written one level out, before its own braces are
			// counted: at depth 1, "}" gets no tab, and at depth 0 d is -1, so the loop adds none.
			int d=line.startsWith("}")?depth-1:depth;
			for(int i=0;i<d;i++)sb.append('\t');
			sb.append(line).append('\n');
			for(char c:line.toCharArray()){
				if(c=='{')depth++;
				else if(c=='}'&&depth>0)depth--;
			}
		}
		setText(sb.substring(0,sb.length()-1));
	}

	public void undo(){
		if(step>0)go(step-1);
	}

	public void redo(){
		if(step<history.size()-1)go(step+1);
	}

	private void go(int i){
		stepping=true;
		step=i;
		setText(history.get(i));
		setSelection(length());
		stepping=false;
	}

	private void color(Editable s){
		for(ForegroundColorSpan span:s.getSpans(0,s.length(),ForegroundColorSpan.class))s.removeSpan(span);
		Matcher m=rules.matcher(s);
		while(m.find()){
			for(int g=1;g<=m.groupCount();g++){
				if(m.group(g)!=null){
					s.setSpan(new ForegroundColorSpan(colors[g-1]),m.start(),m.end(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					break;
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s,int start,int count,int after){
	}

	@Override
	public void onTextChanged(CharSequence s,int start,int before,int count){
	}

	@Override
	public void afterTextChanged(Editable s){
		if(!stepping){
			// An edit made after undo drops the snapshots ahead of step: with [A,B,C] at step 1,
			// typing D leaves [A,B,D] at step 2.
			history.subList(step+1,history.size()).clear();
			history.add(s.toString());
			step++;
		}
		color(s);
	}
}
