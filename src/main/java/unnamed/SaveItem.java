/*
 * Basic inventory record and its fixed-count save format. serializeAll writes the records for
 * GameState.items 0 to 23 back to back, and loadAll appends exactly 24 records read in the same
 * field order. The list must therefore hold at least 24 items before saving, and indexes after
 * that are left to the Artifact relic section. readAllBytes drains an InputStream into a byte
 * array for these loaders.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SaveItem {
	public String name;// 道具名字
	public int kind;// 道具种类，是什么道具
	public short quantity;
	public int iconX, iconY;
	/**
	 * Written as the first byte of each record.
	 */
	public byte category;

	/**
	 * Record layout is category byte, UTF name, kind int, quantity short, iconX int, iconY int;
	 * loadAll reads fields back in exactly this order, so both must change together.
	 */
	public byte[] serialize() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos;

		dos = new DataOutputStream(bos);
		dos.writeByte(this.category);
		// writeUTF prefixes a two-byte length, so a record is 17 bytes plus the encoded name
		// bytes, and a null name throws NullPointerException.
		dos.writeUTF(this.name);
		dos.writeInt(this.kind);
		dos.writeShort(this.quantity);
		dos.writeInt(this.iconX);
		dos.writeInt(this.iconY);

		dos.flush();
		bos.flush();

		byte[] bytes = bos.toByteArray();

		dos.close();
		bos.close();

		return bytes;
	}

	// 固定读取前 24 个道具
	public static final void loadAll(byte[] data) throws IOException {
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bis);

		// No count is stored, so data holding fewer than 24 records ends in EOFException, and any
		// bytes after the 24th record are ignored.
		for (int i = 0; i < 24; i++) {
			SaveItem item = new SaveItem();
			item.category = dis.readByte();
			item.name = dis.readUTF();
			item.kind = dis.readInt();
			item.quantity = dis.readShort();
			item.iconX = dis.readInt();
			item.iconY = dis.readInt();
			GameState.items.addElement(item);
			System.out.println(item.name);
		}

		dis.close();
		bis.close();
	}

	public static final byte[] serializeAll() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		for (int i = 0; i < 24; i++) {
			// Elements 0 to 23 must exist and be SaveItem. An Artifact in that range would write
			// its own layout, which loadAll cannot read.
			SaveItem item = (SaveItem) GameState.items.elementAt(i);
			dos.write(item.serialize());
		}
		dos.flush();
		bos.flush();

		byte[] bytes = bos.toByteArray();

		dos.close();
		bos.close();
		return bytes;
	}

	public static final byte[] readAllBytes(InputStream is) throws IOException {
	    byte[] buffer = new byte[1024]; // 缓冲区大小
	    int bytesRead;
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    
	    // 循环读取数据，直到流结束
	    while ((bytesRead = is.read(buffer)) != -1) {
	        dos.write(buffer, 0, bytesRead);
	    }
	    dos.close();
	    is.close();

	    return baos.toByteArray();
	}
}
