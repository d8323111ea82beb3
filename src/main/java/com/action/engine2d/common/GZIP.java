package com.action.engine2d.common;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GZIP {

	/**
	 * 解压gzip数据：gz is a whole gzip file, the result its uncompressed bytes.
	 */
	public static byte[] inflate(byte[] gz) throws IOException {
		return Tool.getBytesFromInput(new GZIPInputStream(new ByteArrayInputStream(gz)));
	}
}
