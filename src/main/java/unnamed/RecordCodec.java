package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

//
// Reads fixed-layout records and edits the four held as byte arrays
//
public final class RecordCodec {

	private static ByteArrayOutputStream byteOut = null;
	private static DataOutputStream dataOut = null;
	public static byte[] data1 = null;
	public static byte[] data2 = null;
	public static byte[] data3 = null;
	public static byte[] data4 = null;
	
	/**
	 * Holds 14 entries, the same count readRecords reads; changing one without the other puts them
	 * out of step.
	 */
	public static final int[] recordTypes = new int[]
	{
		0,
		101,
		102,
		 201, 202, 203, 204, 205, 206,
		 301, 302, 303,
		701,
			401,
	};
	
	/**
	 * Reads exactly 14 records of 55 bytes each (4 + 5*4 + 3*8 + 4 + 3) and returns each as its
	 * own array, copied field by field. The fields are big-endian, as DataInputStream reads them.
	 */
	public static final byte[][] readRecords(DataInputStream dis)
	throws IOException
	{
		// One slot per record. Every slot is filled unless a read throws, in which case nothing is
		// returned.
		byte[][] data = new byte[14][]; // to be returned

		for (int i = 0; i < 14; i++)
		{
			// A fresh buffer per record, so each slot holds only its own 55 bytes.
			byteOut = new ByteArrayOutputStream();
			dataOut = new DataOutputStream(byteOut);

			// record id
			int recId = dis.readInt();
			// Prints every record id to standard output as it is read.
			System.out.println(recId);
			dataOut.writeInt(recId);

			// 5 int values
			dataOut.writeInt(dis.readInt());
			dataOut.writeInt(dis.readInt());
			dataOut.writeInt(dis.readInt());
			dataOut.writeInt(dis.readInt());
			dataOut.writeInt(dis.readInt());

			// 3 double values
			dataOut.writeDouble(dis.readDouble());
			dataOut.writeDouble(dis.readDouble());
			dataOut.writeDouble(dis.readDouble());

			// 1 int value
			dataOut.writeInt(dis.readInt());

			// 3 byte values
			dataOut.writeByte(dis.readByte());
			dataOut.writeByte(dis.readByte());
			dataOut.writeByte(dis.readByte());

			// Taken before the streams are closed. Closing a ByteArrayOutputStream does not
			// discard its contents.
			data[i] = byteOut.toByteArray();
			dataOut.close();
			byteOut.close();
			dataOut = null;
			byteOut = null;


		}
		
		// Closes the stream passed in, so the caller cannot read anything that follows the 14
		// records. If a read throws first, this line is skipped and the stream stays open.
		dis.close();
		return data;
	}
	
	
	// Replaces the second value with 30% of the third
	public static final void reviveFirst()
	{
		// If data1 is null or shorter than 55 bytes, the exception is printed here and data1 is
		// left as it was.
		try
		{
			ByteArrayInputStream byteIn = new ByteArrayInputStream(data1);
			DataInputStream dataIn = new DataInputStream(byteIn);
			int kind = dataIn.readInt();

			dataIn.readInt();

			int maxHp = dataIn.readInt();
			// The value is truncated toward zero after scaling. For example, 250 gives 75 and 7
			// gives 2 (2.1 truncated). A negative third value gives a negative result, such as
			// -250 giving -75. The old second value is read and thrown away.
			int hp = (int)(maxHp*0.3);

			int level = dataIn.readInt();

			int attack = dataIn.readInt();

			int defense = dataIn.readInt();

			double energyRecharge = dataIn.readDouble();
			double critRate = dataIn.readDouble();
			double critDamage = dataIn.readDouble();

			int experience = dataIn.readInt();

			byte attackTalent = dataIn.readByte();
			byte skillTalent = dataIn.readByte();
			byte burstTalent = dataIn.readByte();

			dataIn.close();
			byteIn.close();

			//Now write out back to byte array
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(outputStream);
			out.writeInt(kind);

			out.writeInt(hp);

			out.writeInt(maxHp);

			out.writeInt(level);

			out.writeInt(attack);

			out.writeInt(defense);

			out.writeDouble(energyRecharge);
			out.writeDouble(critRate);
			out.writeDouble(critDamage);

			out.writeInt(experience);

			out.writeByte(attackTalent);
			out.writeByte(skillTalent);
			out.writeByte(burstTalent);

			out.flush();
			outputStream.flush();

			// data1 is replaced only after every field has been written. A failure at any earlier
			// point leaves the old record in place.
			data1 = outputStream.toByteArray();

			out.close();
			outputStream.close();

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	

	// Replaces the second value with 30% of the third
	public static final void reviveSecond()
	{
		// Same edit as reviveFirst, applied to data2. A null or short array is reported here and
		// leaves data2 unchanged.
		try
		{
			ByteArrayInputStream byteIn = new ByteArrayInputStream(data2);
			DataInputStream dataIn = new DataInputStream(byteIn);
			int kind = dataIn.readInt();

			dataIn.readInt();

			int maxHp = dataIn.readInt();
			int hp = (int)(maxHp*0.3);

			int level = dataIn.readInt();

			int attack = dataIn.readInt();

			int defense = dataIn.readInt();

			double energyRecharge = dataIn.readDouble();
			double critRate = dataIn.readDouble();
			double critDamage = dataIn.readDouble();

			int experience = dataIn.readInt();

			byte attackTalent = dataIn.readByte();
			byte skillTalent = dataIn.readByte();
			byte burstTalent = dataIn.readByte();

			dataIn.close();
			byteIn.close();

			//Now write out back to byte array
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(outputStream);
			out.writeInt(kind);

			out.writeInt(hp);

			out.writeInt(maxHp);

			out.writeInt(level);

			out.writeInt(attack);

			out.writeInt(defense);

			out.writeDouble(energyRecharge);
			out.writeDouble(critRate);
			out.writeDouble(critDamage);

			out.writeInt(experience);

			out.writeByte(attackTalent);
			out.writeByte(skillTalent);
			out.writeByte(burstTalent);

			out.flush();
			outputStream.flush();

			// data2 changes only after the whole record has been rewritten.
			data2 = outputStream.toByteArray();

			out.close();
			outputStream.close();

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	

	// Replaces the second value with 30% of the third
	public static final void reviveThird()
	{
		// Same edit as reviveFirst, applied to data3. A null or short array is reported here and
		// leaves data3 unchanged.
		try
		{
			ByteArrayInputStream byteIn = new ByteArrayInputStream(data3);
			DataInputStream dataIn = new DataInputStream(byteIn);
			int kind = dataIn.readInt();

			dataIn.readInt();

			int maxHp = dataIn.readInt();
			int hp = (int)(maxHp*0.3);

			int level = dataIn.readInt();

			int attack = dataIn.readInt();

			int defense = dataIn.readInt();

			double energyRecharge = dataIn.readDouble();
			double critRate = dataIn.readDouble();
			double critDamage = dataIn.readDouble();

			int experience = dataIn.readInt();

			byte attackTalent = dataIn.readByte();
			byte skillTalent = dataIn.readByte();
			byte burstTalent = dataIn.readByte();

			dataIn.close();
			byteIn.close();

			//Now write out back to byte array
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(outputStream);
			out.writeInt(kind);

			out.writeInt(hp);

			out.writeInt(maxHp);

			out.writeInt(level);

			out.writeInt(attack);

			out.writeInt(defense);

			out.writeDouble(energyRecharge);
			out.writeDouble(critRate);
			out.writeDouble(critDamage);

			out.writeInt(experience);

			out.writeByte(attackTalent);
			out.writeByte(skillTalent);
			out.writeByte(burstTalent);

			out.flush();
			outputStream.flush();

			// data3 changes only after the whole record has been rewritten.
			data3 = outputStream.toByteArray();

			out.close();
			outputStream.close();

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	
	// Replaces the second value with 30% of the third
	public static final void reviveFourth()
	{
		// Same edit as reviveFirst, applied to data4. A null or short array is reported here and
		// leaves data4 unchanged.
		try
		{
			ByteArrayInputStream byteIn = new ByteArrayInputStream(data4);
			DataInputStream dataIn = new DataInputStream(byteIn);
			int kind = dataIn.readInt();

			dataIn.readInt();

			int maxHp = dataIn.readInt();
			int hp = (int)(maxHp*0.3);

			int level = dataIn.readInt();

			int attack = dataIn.readInt();

			int defense = dataIn.readInt();

			double energyRecharge = dataIn.readDouble();
			double critRate = dataIn.readDouble();
			double critDamage = dataIn.readDouble();

			int experience = dataIn.readInt();

			byte attackTalent = dataIn.readByte();
			byte skillTalent = dataIn.readByte();
			byte burstTalent = dataIn.readByte();

			dataIn.close();
			byteIn.close();

			//Now write out back to byte array
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(outputStream);
			out.writeInt(kind);

			out.writeInt(hp);

			out.writeInt(maxHp);

			out.writeInt(level);

			out.writeInt(attack);

			out.writeInt(defense);

			out.writeDouble(energyRecharge);
			out.writeDouble(critRate);
			out.writeDouble(critDamage);

			out.writeInt(experience);

			out.writeByte(attackTalent);
			out.writeByte(skillTalent);
			out.writeByte(burstTalent);

			out.flush();
			outputStream.flush();

			// data4 changes only after the whole record has been rewritten.
			data4 = outputStream.toByteArray();

			out.close();
			outputStream.close();

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	

	// Raises the second value by amount, capped at the third
	public static final void healFirst(int amount)
	{
		// If data1 is null or shorter than 55 bytes, the exception is printed here and data1 is
		// left as it was.
		try
		{
			ByteArrayInputStream byteIn = new ByteArrayInputStream(data1);
			DataInputStream dataIn = new DataInputStream(byteIn);
			int kind = dataIn.readInt();

			int hp = dataIn.readInt();
			int maxHp = dataIn.readInt();
			// The cap applies only from above. For example, with hp 40, maxHp 100 and amount 30
			// the result is 70, and with amount 80 it is 100. A negative amount lowers the value
			// with no floor. The sum is plain int arithmetic, so it wraps past Integer.MAX_VALUE
			// before the comparison is made.
			int newHp = hp + amount > maxHp ? maxHp : hp + amount;

			int level = dataIn.readInt();

			int attack = dataIn.readInt();

			int defense = dataIn.readInt();

			double energyRecharge = dataIn.readDouble();
			double critRate = dataIn.readDouble();
			double critDamage = dataIn.readDouble();

			int experience = dataIn.readInt();

			byte attackTalent = dataIn.readByte();
			byte skillTalent = dataIn.readByte();
			byte burstTalent = dataIn.readByte();

			dataIn.close();
			byteIn.close();

			//Now write out back to byte array
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(outputStream);
			out.writeInt(kind);

			// Every field except the second is written back exactly as read, so the record keeps
			// its 55-byte layout.
			out.writeInt(newHp);

			out.writeInt(maxHp);

			out.writeInt(level);

			out.writeInt(attack);

			out.writeInt(defense);

			out.writeDouble(energyRecharge);
			out.writeDouble(critRate);
			out.writeDouble(critDamage);

			out.writeInt(experience);

			out.writeByte(attackTalent);
			out.writeByte(skillTalent);
			out.writeByte(burstTalent);

			out.flush();
			outputStream.flush();

			// data1 is replaced only after every field has been written.
			data1 = outputStream.toByteArray();

			out.close();
			outputStream.close();

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	// Raises the second value by amount, capped at the third
	public static final void healSecond(int amount)
	{
		// Same edit as healFirst, applied to data2. A null or short array is reported here and
		// leaves data2 unchanged.
		try
		{
			ByteArrayInputStream byteIn = new ByteArrayInputStream(data2);
			DataInputStream dataIn = new DataInputStream(byteIn);
			int kind = dataIn.readInt();

			int hp = dataIn.readInt();
			int maxHp = dataIn.readInt();
			// Capped at the third value from above only. A negative amount is not floored, and
			// the int sum can wrap.
			int newHp = hp + amount > maxHp ? maxHp : hp + amount;

			int level = dataIn.readInt();

			int attack = dataIn.readInt();

			int defense = dataIn.readInt();

			double energyRecharge = dataIn.readDouble();
			double critRate = dataIn.readDouble();
			double critDamage = dataIn.readDouble();

			int experience = dataIn.readInt();

			byte attackTalent = dataIn.readByte();
			byte skillTalent = dataIn.readByte();
			byte burstTalent = dataIn.readByte();

			dataIn.close();
			byteIn.close();

			//Now write out back to byte array
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(outputStream);
			out.writeInt(kind);

			out.writeInt(newHp);

			out.writeInt(maxHp);

			out.writeInt(level);

			out.writeInt(attack);

			out.writeInt(defense);

			out.writeDouble(energyRecharge);
			out.writeDouble(critRate);
			out.writeDouble(critDamage);

			out.writeInt(experience);

			out.writeByte(attackTalent);
			out.writeByte(skillTalent);
			out.writeByte(burstTalent);

			out.flush();
			outputStream.flush();

			// data2 changes only after the whole record has been rewritten.
			data2 = outputStream.toByteArray();

			out.close();
			outputStream.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	// Raises the second value by amount, capped at the third
	public static final void healThird(int amount)
	{
		// Same edit as healFirst, applied to data3. A null or short array is reported here and
		// leaves data3 unchanged.
		try
		{
			ByteArrayInputStream byteIn = new ByteArrayInputStream(data3);
			DataInputStream dataIn = new DataInputStream(byteIn);
			int kind = dataIn.readInt();

			int hp = dataIn.readInt();
			int maxHp = dataIn.readInt();
			// Capped at the third value from above only. A negative amount is not floored, and
			// the int sum can wrap.
			int newHp = hp + amount > maxHp ? maxHp : hp + amount;

			int level = dataIn.readInt();

			int attack = dataIn.readInt();

			int defense = dataIn.readInt();

			double energyRecharge = dataIn.readDouble();
			double critRate = dataIn.readDouble();
			double critDamage = dataIn.readDouble();

			int experience = dataIn.readInt();

			byte attackTalent = dataIn.readByte();
			byte skillTalent = dataIn.readByte();
			byte burstTalent = dataIn.readByte();

			dataIn.close();
			byteIn.close();

			//Now write out back to byte array
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(outputStream);
			out.writeInt(kind);

			out.writeInt(newHp);

			out.writeInt(maxHp);

			out.writeInt(level);

			out.writeInt(attack);

			out.writeInt(defense);

			out.writeDouble(energyRecharge);
			out.writeDouble(critRate);
			out.writeDouble(critDamage);

			out.writeInt(experience);

			out.writeByte(attackTalent);
			out.writeByte(skillTalent);
			out.writeByte(burstTalent);

			out.flush();
			outputStream.flush();

			// data3 changes only after the whole record has been rewritten.
			data3 = outputStream.toByteArray();

			out.close();
			outputStream.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	
	// Raises the second value by amount, capped at the third
	public static final void healFourth(int amount)
	{
		// Same edit as healFirst, applied to data4. A null or short array is reported here and
		// leaves data4 unchanged.
		try
		{
			ByteArrayInputStream byteIn = new ByteArrayInputStream(data4);
			DataInputStream dataIn = new DataInputStream(byteIn);
			int kind = dataIn.readInt();

			int hp = dataIn.readInt();
			int maxHp = dataIn.readInt();
			// Capped at the third value from above only. A negative amount is not floored, and
			// the int sum can wrap.
			int newHp = hp + amount > maxHp ? maxHp : hp + amount;

			int level = dataIn.readInt();

			int attack = dataIn.readInt();

			int defense = dataIn.readInt();

			double energyRecharge = dataIn.readDouble();
			double critRate = dataIn.readDouble();
			double critDamage = dataIn.readDouble();

			int experience = dataIn.readInt();

			byte attackTalent = dataIn.readByte();
			byte skillTalent = dataIn.readByte();
			byte burstTalent = dataIn.readByte();

			dataIn.close();
			byteIn.close();

			//Now write out back to byte array
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(outputStream);
			out.writeInt(kind);

			out.writeInt(newHp);

			out.writeInt(maxHp);

			out.writeInt(level);

			out.writeInt(attack);

			out.writeInt(defense);

			out.writeDouble(energyRecharge);
			out.writeDouble(critRate);
			out.writeDouble(critDamage);

			out.writeInt(experience);

			out.writeByte(attackTalent);
			out.writeByte(skillTalent);
			out.writeByte(burstTalent);

			out.flush();
			outputStream.flush();

			// data4 changes only after the whole record has been rewritten.
			data4 = outputStream.toByteArray();

			out.close();
			outputStream.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
}
