/*
 * Keeps all records of a store in memory and rewrites the whole file on every add or set. The file
 * holds a count followed by each record's length and bytes, with ints written big-endian by
 * DataOutputStream. openRecordStore reads that same layout back, so the two must change together.
 */
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * A record store kept in one file under the application's files directory.
 * Record ids start at 1; every change is written to the file at once.
 */
public class RecordStore {
	private File file;
	/** Record id - 1 -> data. */
	private Vector<byte[]> records = new Vector<byte[]>();

	private RecordStore(File file) {
		this.file = file;
	}

	/**
	 * Opens the store, reading the records saved earlier.
	 * 
	 * @throws FileNotFoundException
	 *             when the store does not exist and createIfMissing is false
	 */
	public static RecordStore openRecordStore(String name, boolean createIfMissing)
			throws IOException {
		// Each call builds a new instance with its own list, and a save from any instance
		// overwrites the file with that list alone.
		RecordStore rs = new RecordStore(new File(MIDlet.context.getFilesDir(), "rms_" + name));
		if (rs.file.exists()) {
			DataInputStream in = new DataInputStream(new FileInputStream(rs.file));
			int n = in.readInt();
			for (int i = 0; i < n; i++) {
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				rs.records.addElement(data);
			}
			in.close();
		} else if (!createIfMissing) {
			throw new FileNotFoundException(name);
		}
		// With createIfMissing true and no file, the store starts empty, and nothing is written
		// until the first add or set.
		return rs;
	}

	public int getNumRecords() {
		return records.size();
	}

	/** @return a copy of the record's data */
	public byte[] getRecord(int id) {
		// Id n reads element n - 1, so id 0 or an id past getNumRecords() throws from the Vector.
		return records.elementAt(id - 1).clone();
	}

	/** @return the new record's id */
	public int addRecord(byte[] data, int offset, int length) throws IOException {
		records.addElement(copy(data, offset, length));
		save();
		// After an add the size equals the new id: with two records stored, the third gets id 3.
		return records.size();
	}

	public void setRecord(int id, byte[] data, int offset, int length) throws IOException {
		records.setElementAt(copy(data, offset, length), id - 1);
		save();
	}

	private static byte[] copy(byte[] data, int offset, int length) {
		// offset and length must lie within data or arraycopy throws; a length of 0 stores an
		// empty record.
		byte[] b = new byte[length];
		System.arraycopy(data, offset, b, 0, length);
		return b;
	}

	private void save() throws IOException {
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		out.writeInt(records.size());
		for (int i = 0; i < records.size(); i++) {
			byte[] data = records.elementAt(i);
			out.writeInt(data.length);
			out.write(data);
		}
		out.close();
	}
}
