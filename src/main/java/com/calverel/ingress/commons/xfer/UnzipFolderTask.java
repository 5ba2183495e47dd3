package com.calverel.ingress.commons.xfer;

import com.calverel.ingress.commons.job.Job;
import com.calverel.ingress.commons.job.Task;
import com.calverel.ingress.commons.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;

/**
 * A task to unzip a local folder.
 */
public class UnzipFolderTask extends Task {
	private File dest;
	private File zip;

	/**
	 * Constructs a new UnzipFolderTask with the given job.
	 *
	 * @param job the unzip file job.
	 * @param zip the zipped file.
	 */
	public UnzipFolderTask(Job job, File zip) {
		super(job);
		dest = new File(FileUtils.split(zip.getAbsolutePath())[0]);
		this.zip = zip;
		setName("Unzipping " + zip);
	}

	/** {@inheritDoc} */
	@Override
	public long getLength() {
		if (zip.exists()) {
			ZipFile file;
			try {
				file = new ZipFile(zip);
				setLength(file.size() + 1); // +1 for zip file to be deleted.
				file.close();
			} catch (IOException e) {
				// Can't read the zip file
			}
		}
		return super.getLength();
	}

	/** {@inheritDoc} */
	@Override
	protected Task getTaskForClone() {
		return new UnzipFolderTask(null, zip);
	}

	/** {@inheritDoc} */
	@Override
	protected void perform() throws Exception {
		if (!zip.exists()) {
			throw new FileNotFoundException(zip.toString());
		}
		int progress = 0; // What is done
		if (zip.length() > 0) {
			ZipFile file = new ZipFile(zip);
			try {
				setLength(file.size() + 1); // +1 for zip file to be deleted.
				Enumeration<? extends ZipEntry> entries = file.entries();
				while (entries.hasMoreElements()) {
					processEntry(file, entries.nextElement());
					progress++;
					fireTaskProgressEvent(progress);
				}
			} finally {
				file.close();
			}
		}

		// Delete the zip file.
		zip.delete();
		progress++;
		fireTaskProgressEvent(progress);
	}

	private void processEntry(ZipFile file, ZipEntry zipEntry) throws IOException {
		File dir = dest;	// New dir.

		// Create the folder(s).
		String[] names = FileUtils.split(zipEntry.getName());
		if (names[0].length() > 0) {
			dir = new File(dir, names[0]);
			checkInside(dir);
			dir.mkdirs();
		}

		if (!zipEntry.isDirectory()) {
			// We need to unzip the file.
			InputStream is = file.getInputStream(zipEntry);
			FileOutputStream fos = null;
			try {
				File outFile = new File(dir, names[1]);
				checkInside(outFile);
				fos = new FileOutputStream(outFile);
				IOUtils.copy(is, fos);
			} finally {
				IOUtils.closeQuietly(is);
				IOUtils.closeQuietly(fos);
			}
		}
	}

	private void checkInside(File f) throws IOException {
		if (!f.getCanonicalFile().toPath().startsWith(dest.getCanonicalFile().toPath())) {
			throw new IOException("Entry is outside of the target dir: " + f);
		}
	}
}
