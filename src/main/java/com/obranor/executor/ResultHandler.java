/*
 * Wraps a ZXing ParsedResult and exposes its result type and its display text. Every carriage
 * return is removed from the text, so lines are separated by line feeds alone.
 */
package com.obranor.executor;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

/**
 * 解析二维码数据
 * 
 */
public class ResultHandler {

	private ParsedResult result;

	public ResultHandler(ParsedResult result) {
		this.result = result;

	}

	public CharSequence getDisplayContents() {
		String contents = result.getDisplayResult();
		contents = contents.replace("\r", "");
		return contents;
	}

	public final ParsedResultType getType() {
		return result.getType();
	}
}
