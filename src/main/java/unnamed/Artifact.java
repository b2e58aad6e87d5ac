/*
 * Artifact records extend the inventory item with a quality, a level, a slot and a list of
 * affixes, and use their own binary layout. They are kept in GameState.items after the first 24
 * base items. serializeRelics writes a count followed by one record for each Artifact from index
 * 24 on, and loadRelics reads that back by appending to the list, so it must run after those 24
 * base items are loaded. rollAffixes and upgradeRandomAffix change the affixes using
 * GameState.random, and setIconByKind rebuilds the icon position that the record does not store.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Artifact extends SaveItem {
	public byte quality;
	public int level;
	public ArtifactAffix[] affixes; // 各个词缀
	public byte slot;

	public static final String[] statNames = { "攻击力", "防御力", "生命值", "元素充能效率", "暴击率", "暴击伤害", "元素伤害加成", "生命值",
			"攻击力" };

	/**
	 * 从统计表中获取当前部位 + 品质对应的基础属性值
	 * 
	 * @return 基础属性值
	 */
	public final double getStatValue() {
		// Slot picks a row of five and quality picks a column, so slot must be 0 to 8 and quality
		// 0 to 4; slot 7 with quality 2 reads index 37, which is 2514.
		return statTable[5 * this.slot + this.quality]; // 计算数组索引：部位*5 + 品质
	}

	public Artifact() {
		// Artifact.serialize writes a literal 1 as its first byte rather than this field.
		super.category = 1;
	}

	/**
	 * Layout is byte 1, UTF name, kind, level, quality byte, slot byte, affix count int, then a
	 * type and level byte per affix; quantity, iconX and iconY are not written.
	 */
	public final byte[] serialize() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos;

		dos = new DataOutputStream(bos);
		// loadRelics reads this byte and discards it.
		dos.writeByte(1);
		dos.writeUTF(super.name);
		dos.writeInt(super.kind);
		dos.writeInt(this.level);
		dos.writeByte(this.quality);
		dos.writeByte(this.slot);
		// The count lets loadRelics size the affix array. Each affix then takes two bytes, so a
		// four-affix record is 25 bytes plus the encoded name bytes.
		dos.writeInt(this.affixes.length);
		for (int i = 0; i < this.affixes.length; i++) {
			dos.writeByte(this.affixes[i].statType);
			dos.writeByte(this.affixes[i].statLevel);
		}

		dos.flush();
		bos.flush();

		byte[] bytes = bos.toByteArray();

		bos.close();
		dos.close();
		return bytes;
	}

	/**
	 * A lone -1 count marks an empty artifact section for loadRelics.
	 */
	public static final byte[] serializeEmpty() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos;

		dos = new DataOutputStream(bos);
		dos.writeInt(-1);

		dos.flush();
		bos.flush();

		dos.close();
		bos.close();
		// Reading the buffer after close still works because closing a ByteArrayOutputStream has
		// no effect.
		return bos.toByteArray();
	}

	public static final void loadRelics(byte[] data) throws IOException {
		DataInputStream dis;
		ByteArrayInputStream bis;
		int len;
		Artifact item;

		bis = new ByteArrayInputStream(data);
		dis = new DataInputStream(bis);
		// A count of -1 means there are no records. Any other count is followed by that many
		// Artifact.serialize records, read in field order, and a buffer that runs short throws
		// EOFException.
		len = dis.readInt();
		System.out.println("长度" + len);
		if (len != -1) {
			for (int i = 0; i < len; i++) {
				item = new Artifact();
				dis.readByte();
				item.name = dis.readUTF();
				System.out.println(item.name);
				item.kind = dis.readInt();
				System.out.println(item.kind);
				item.level = dis.readInt();
				System.out.println(item.level);
				item.quality = dis.readByte();
				System.out.println(item.quality);
				item.slot = dis.readByte();
				System.out.println(item.slot);
				int affixCount = dis.readInt();
				item.affixes = new ArtifactAffix[affixCount];
				for (int j = 0; j < affixCount; j++) {
					item.affixes[j] = new ArtifactAffix();
					item.affixes[j].statType = dis.readByte();
					item.affixes[j].statLevel = dis.readByte();
					System.out.println(item.affixes[j].statType);
				}
				// iconX and iconY are not stored, so they are rebuilt from kind.
				item.setIconByKind();
				GameState.items.addElement(item);
			}
		}

		dis.close();
		bis.close();
	}
	
	// 前 24 个位置之后的才是圣遗物
	public static final byte[] serializeRelics() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);

		// Indexes 0 to 23 belong to SaveItem.serializeAll. With 24 or fewer items, the same -1
		// marker as serializeEmpty is written.
		if (GameState.items.size() > 24) {
			System.out.println("圣遗物个数:" + (GameState.items.size() - 24));
			dos.writeInt(GameState.items.size() - 24);
			for (int i = 24; i < GameState.items.size(); i++) {
				if (GameState.items.elementAt(i) instanceof Artifact) {
					dos.write(((Artifact) GameState.items.elementAt(i)).serialize());
				}
			}
		} else {
			dos.writeInt(-1);
		}
		dos.flush();
		bos.flush();
		dos.close();
		bos.close();
		return bos.toByteArray();
	}

	public static double[] statTable = { 0.07, 0.128, 0.245, 0.395, 0.466,
			0.087, 0.182, 0.304, 0.426, 0.583,
			0.07, 0.128, 0.245, 0.395, 0.466,
			0.078, 0.198, 0.267, 0.386, 0.513,
			0.047, 0.125, 0.202, 0.256, 0.311,
			0.093, 0.268, 0.368, 0.522, 0.622,
			0.07, 0.128, 0.245, 0.395, 0.466,
			717, 1514, 2514, 3514, 4780,
			42, 90, 135, 178, 232 };

	public final void rollAffixes() {
		// There are always four affixes at level 0. statType comes from nextInt(9), matching the
		// nine ArtifactAffix labels, and two affixes may share a type.
		this.affixes = new ArtifactAffix[4];
		for (int i = 0; i < 4; i++) {
			this.affixes[i] = new ArtifactAffix();
			this.affixes[i].statLevel = 0;
			this.affixes[i].statType = (byte) GameState.random.nextInt(9); // 随机一个属性
		}
	}

	/**
	 * Kinds 1001 to 1005 step iconX by 15 along row 0; any other kind falls back to 0, 0, the same
	 * as 1001.
	 */
	public final void setIconByKind() {
		switch (super.kind) {
		case 1001: {
			super.iconX = 0;
			super.iconY = 0;
			break;
		}
		case 1002: {
			super.iconX = 15;
			super.iconY = 0;
			break;
		}
		case 1003: {
			super.iconX = 30;
			super.iconY = 0;
			break;
		}
		case 1004: {
			super.iconX = 45;
			super.iconY = 0;
			break;
		}
		case 1005: {
			super.iconX = 60;
			super.iconY = 0;
			break;
		}
		default: {
			super.iconX = 0;
			super.iconY = 0;
			break;
		}
		}
	}

	public final void upgradeRandomAffix() {
		int index;

		// Quality stops at 4, so at most four calls change anything. Each call raises quality by
		// one and picks one affix at random, whose level rises only while it is below 5. affixes
		// must be non-empty, because nextInt(0) throws IllegalArgumentException.
		if (this.quality < 4) {
			this.quality++;
			index = GameState.random.nextInt(this.affixes.length);
			if (this.affixes[index].statLevel < 5) {
				this.affixes[index].statLevel++;
			}
		}
	}
}
