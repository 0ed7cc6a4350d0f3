package imageGenerator;

/**
 * Writes chunks of data.
 */
interface imageGeneratorChunkWriter {

	/**
	 * Write a byte array into the output stream.
	 *
	 * @param b
	 *            the byte array to write.
	 * @param off
	 *            the offset where to read the byte array.
	 * @param len
	 *            the number of bytes to write.
	 * @return the number of bytes written.
	 */
	int writeChunk(final byte[] b, final int off, final int len);

}
