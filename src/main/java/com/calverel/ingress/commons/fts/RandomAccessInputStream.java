package com.calverel.ingress.commons.fts;

import java.io.RandomAccessFile;

import org.apache.commons.io.input.RandomAccessFileInputStream;

/**
 * Input stream that reads a {@link RandomAccessFile} from its current position, and closes the
 * file when the stream is closed.
 */
public class RandomAccessInputStream extends RandomAccessFileInputStream {

	public RandomAccessInputStream(RandomAccessFile file) {
		super(file, true);
	}
}
