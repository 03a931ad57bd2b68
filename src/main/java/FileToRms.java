/*
 * Copies a packed resource file from the application jar into the "Anpan" record store, one record
 * per packed entry. The constructor runs ReadFile, which parses the header and body into
 * resourceData and resourcePos and then calls SaveRMS to add each entry as a record. Both arrays
 * are dropped afterwards.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;

/*
 * 将resource里面的文件移转至手机
 */
public class FileToRms {
	byte[] resourceData = null;
	int[][] resourcePos = null;
	int resourceNumber = 0;
	InputStream is = null;
	int iRecordID = 0;

	public FileToRms(int iRecordID) {
		this.iRecordID = iRecordID;
		ReadFile();
		resourceData = null;
		resourcePos = null;
		System.gc();
	}

	// 读取文件
	public void ReadFile() {
		int temp;
		try {
			// 记录号27及以下的资源在0.dat中，其余在map.dat中
			if (iRecordID <= 27) {
				is = getClass().getResourceAsStream("0.dat");
			} else {
				is = getClass().getResourceAsStream("map.dat");
			}
			DataInputStream in = new DataInputStream(is);

			// Header layout: an int body length, a char entry count, then one char length per
			// entry. For example, lengths 10 and 4 give offsets 0 and 10.
			temp = in.readInt();
			resourceData = new byte[temp];
			resourceNumber = in.readChar();
			resourcePos = new int[resourceNumber][2];
			temp = 0;
			for (int i = 0; i < resourceNumber; i++) {
				// 取得资源在数据中的起始位置
				resourcePos[i][0] = temp;
				// 取得资源文件记录长度
				resourcePos[i][1] = in.readChar();
				temp += resourcePos[i][1];

			}

			// The body is read after the header, so the offsets computed above index into it from
			// zero.
			in.readFully(resourceData);
			is.close();
			is = null;
			// Only a file read whole is stored.
			SaveRMS();//将数据存储进去
		} catch (Exception IOE) {
			System.out.println("=====" + IOE);
		} finally {
			try {
				if (is != null) {
					is.close();
					is = null;
				}
			} catch (Exception ee) {

			}
		}
	}

	// 保存到RMS
	public void SaveRMS() {
		RecordStore recordStore = null;
		int first = 0;
		try {
			recordStore = RecordStore.openRecordStore("Anpan", true);
			first = recordStore.getNextRecordID();
			for (int i = 0; i < resourceNumber; i++) {
				recordStore.addRecord(resourceData, resourcePos[i][0],
						resourcePos[i][1]);
			}
			recordStore.closeRecordStore();
			recordStore = null;
		} catch (Exception e) {
			System.out.println(e);
			// A failed add removes the records this copy added, so no part of the file stays.
			try {
				// first stays 0 if the store could not be opened, so the id > 0 test skips this
				// loop.
				for (int id = first; id > 0 && id < recordStore.getNextRecordID(); id++)
					recordStore.deleteRecord(id);
			} catch (Exception ee) {

			}
		} finally {
			try {
				if (recordStore != null) {
					recordStore.closeRecordStore();
					recordStore = null;
				}
			} catch (Exception ee) {

			}
		}
	}
}
