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

	private static ByteArrayOutputStream dataOutputStream = null;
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
			dataOutputStream = new ByteArrayOutputStream();
			dataOut = new DataOutputStream(dataOutputStream);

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
			data[i] = dataOutputStream.toByteArray();
			dataOut.close();
			dataOutputStream.close();
			dataOut = null;
			dataOutputStream = null;


		}
		
		// Closes the stream passed in, so the caller cannot read anything that follows the 14
		// records. If a read throws first, this line is skipped and the stream stays open.
		dis.close();
		return data;
	}
	
	
	// Replaces the second value with 30% of the third
	public static final void scaleFirst()
	{
		// If data1 is null or shorter than 55 bytes, the exception is printed here and data1 is
		// left as it was.
		try
		{
			ByteArrayInputStream dataInputStream = new ByteArrayInputStream(data1);
			DataInputStream dataIn = new DataInputStream(dataInputStream);
			int id = dataIn.readInt();

			dataIn.readInt();

			int max = dataIn.readInt();
			// The value is truncated toward zero after scaling. For example, 250 gives 75 and 7
			// gives 2 (2.1 truncated). A negative third value gives a negative result, such as
			// -250 giving -75. The old second value is read and thrown away.
			int min = (int)(max*0.3);

			int rMax = dataIn.readInt();

			int var = dataIn.readInt();

			int speed = dataIn.readInt();

			double cr = dataIn.readDouble();
			double cg = dataIn.readDouble();
			double cb = dataIn.readDouble();

			int strength = dataIn.readInt();

			byte r = dataIn.readByte();
			byte g = dataIn.readByte();
			byte b = dataIn.readByte();

			dataIn.close();
			dataInputStream.close();

			//Now write out back to byte array
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(outputStream);
			out.writeInt(id);

			out.writeInt(min);

			out.writeInt(max);

			out.writeInt(rMax);

			out.writeInt(var);

			out.writeInt(speed);

			out.writeDouble(cr);
			out.writeDouble(cg);
			out.writeDouble(cb);

			out.writeInt(strength);

			out.writeByte(r);
			out.writeByte(g);
			out.writeByte(b);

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
	public static final void scaleSecond()
	{
		// Same edit as scaleFirst, applied to data2. A null or short array is reported here and
		// leaves data2 unchanged.
		try
		{
			ByteArrayInputStream dataInputStream = new ByteArrayInputStream(data2);
			DataInputStream dataIn = new DataInputStream(dataInputStream);
			int id = dataIn.readInt();

			dataIn.readInt();

			int max = dataIn.readInt();
			int min = (int)(max*0.3);

			int rMax = dataIn.readInt();

			int var = dataIn.readInt();

			int speed = dataIn.readInt();

			double cr = dataIn.readDouble();
			double cg = dataIn.readDouble();
			double cb = dataIn.readDouble();

			int strength = dataIn.readInt();

			byte r = dataIn.readByte();
			byte g = dataIn.readByte();
			byte b = dataIn.readByte();

			dataIn.close();
			dataInputStream.close();

			//Now write out back to byte array
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(outputStream);
			out.writeInt(id);

			out.writeInt(min);

			out.writeInt(max);

			out.writeInt(rMax);

			out.writeInt(var);

			out.writeInt(speed);

			out.writeDouble(cr);
			out.writeDouble(cg);
			out.writeDouble(cb);

			out.writeInt(strength);

			out.writeByte(r);
			out.writeByte(g);
			out.writeByte(b);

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
	public static final void scaleThird()
	{
		// Same edit as scaleFirst, applied to data3. A null or short array is reported here and
		// leaves data3 unchanged.
		try
		{
			ByteArrayInputStream dataInputStream = new ByteArrayInputStream(data3);
			DataInputStream dataIn = new DataInputStream(dataInputStream);
			int id = dataIn.readInt();

			dataIn.readInt();

			int max = dataIn.readInt();
			int min = (int)(max*0.3);

			int rMax = dataIn.readInt();

			int var = dataIn.readInt();

			int speed = dataIn.readInt();

			double cr = dataIn.readDouble();
			double cg = dataIn.readDouble();
			double cb = dataIn.readDouble();

			int strength = dataIn.readInt();

			byte r = dataIn.readByte();
			byte g = dataIn.readByte();
			byte b = dataIn.readByte();

			dataIn.close();
			dataInputStream.close();

			//Now write out back to byte array
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(outputStream);
			out.writeInt(id);

			out.writeInt(min);

			out.writeInt(max);

			out.writeInt(rMax);

			out.writeInt(var);

			out.writeInt(speed);

			out.writeDouble(cr);
			out.writeDouble(cg);
			out.writeDouble(cb);

			out.writeInt(strength);

			out.writeByte(r);
			out.writeByte(g);
			out.writeByte(b);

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
	public static final void scaleFourth()
	{
		// Same edit as scaleFirst, applied to data4. A null or short array is reported here and
		// leaves data4 unchanged.
		try
		{
			ByteArrayInputStream dataInputStream = new ByteArrayInputStream(data4);
			DataInputStream dataIn = new DataInputStream(dataInputStream);
			int id = dataIn.readInt();

			dataIn.readInt();

			int max = dataIn.readInt();
			int min = (int)(max*0.3);

			int rMax = dataIn.readInt();

			int var = dataIn.readInt();

			int speed = dataIn.readInt();

			double cr = dataIn.readDouble();
			double cg = dataIn.readDouble();
			double cb = dataIn.readDouble();

			int strength = dataIn.readInt();

			byte r = dataIn.readByte();
			byte g = dataIn.readByte();
			byte b = dataIn.readByte();

			dataIn.close();
			dataInputStream.close();

			//Now write out back to byte array
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(outputStream);
			out.writeInt(id);

			out.writeInt(min);

			out.writeInt(max);

			out.writeInt(rMax);

			out.writeInt(var);

			out.writeInt(speed);

			out.writeDouble(cr);
			out.writeDouble(cg);
			out.writeDouble(cb);

			out.writeInt(strength);

			out.writeByte(r);
			out.writeByte(g);
			out.writeByte(b);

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
	
	

	// Raises the second value by advance, capped at the third
	public static final void advanceFirst(int advance)
	{
		// If data1 is null or shorter than 55 bytes, the exception is printed here and data1 is
		// left as it was.
		try
		{
			ByteArrayInputStream dataInputStream = new ByteArrayInputStream(data1);
			DataInputStream dataIn = new DataInputStream(dataInputStream);
			int id = dataIn.readInt();

			int min = dataIn.readInt();
			int max = dataIn.readInt();
			// The cap applies only from above. For example, with min 40, max 100 and advance 30
			// the result is 70, and with advance 80 it is 100. A negative advance lowers the value
			// with no floor. The sum is plain int arithmetic, so it wraps past Integer.MAX_VALUE
			// before the comparison is made.
			int newMin = min + advance > max ? max : min + advance;

			int rMax = dataIn.readInt();

			int var = dataIn.readInt();

			int speed = dataIn.readInt();

			double cr = dataIn.readDouble();
			double cg = dataIn.readDouble();
			double cb = dataIn.readDouble();

			int strength = dataIn.readInt();

			byte r = dataIn.readByte();
			byte g = dataIn.readByte();
			byte b = dataIn.readByte();

			dataIn.close();
			dataInputStream.close();

			//Now write out back to byte array
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(outputStream);
			out.writeInt(id);

			// Every field except the second is written back exactly as read, so the record keeps
			// its 55-byte layout.
			out.writeInt(newMin);

			out.writeInt(max);

			out.writeInt(rMax);

			out.writeInt(var);

			out.writeInt(speed);

			out.writeDouble(cr);
			out.writeDouble(cg);
			out.writeDouble(cb);

			out.writeInt(strength);

			out.writeByte(r);
			out.writeByte(g);
			out.writeByte(b);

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


	// Raises the second value by advance, capped at the third
	public static final void advanceSecond(int advance)
	{
		// Same edit as advanceFirst, applied to data2. A null or short array is reported here and
		// leaves data2 unchanged.
		try
		{
			ByteArrayInputStream dataInputStream = new ByteArrayInputStream(data2);
			DataInputStream dataIn = new DataInputStream(dataInputStream);
			int id = dataIn.readInt();

			int min = dataIn.readInt();
			int max = dataIn.readInt();
			// Capped at the third value from above only. A negative advance is not floored, and
			// the int sum can wrap.
			int newMin = min + advance > max ? max : min + advance;

			int rMax = dataIn.readInt();

			int var = dataIn.readInt();

			int speed = dataIn.readInt();

			double cr = dataIn.readDouble();
			double cg = dataIn.readDouble();
			double cb = dataIn.readDouble();

			int strength = dataIn.readInt();

			byte r = dataIn.readByte();
			byte g = dataIn.readByte();
			byte b = dataIn.readByte();

			dataIn.close();
			dataInputStream.close();

			//Now write out back to byte array
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(outputStream);
			out.writeInt(id);

			out.writeInt(newMin);

			out.writeInt(max);

			out.writeInt(rMax);

			out.writeInt(var);

			out.writeInt(speed);

			out.writeDouble(cr);
			out.writeDouble(cg);
			out.writeDouble(cb);

			out.writeInt(strength);

			out.writeByte(r);
			out.writeByte(g);
			out.writeByte(b);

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

	// Raises the second value by advance, capped at the third
	public static final void advanceThird(int advance)
	{
		// Same edit as advanceFirst, applied to data3. A null or short array is reported here and
		// leaves data3 unchanged.
		try
		{
			ByteArrayInputStream dataInputStream = new ByteArrayInputStream(data3);
			DataInputStream dataIn = new DataInputStream(dataInputStream);
			int id = dataIn.readInt();

			int min = dataIn.readInt();
			int max = dataIn.readInt();
			// Capped at the third value from above only. A negative advance is not floored, and
			// the int sum can wrap.
			int newMin = min + advance > max ? max : min + advance;

			int rMax = dataIn.readInt();

			int var = dataIn.readInt();

			int speed = dataIn.readInt();

			double cr = dataIn.readDouble();
			double cg = dataIn.readDouble();
			double cb = dataIn.readDouble();

			int strength = dataIn.readInt();

			byte r = dataIn.readByte();
			byte g = dataIn.readByte();
			byte b = dataIn.readByte();

			dataIn.close();
			dataInputStream.close();

			//Now write out back to byte array
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(outputStream);
			out.writeInt(id);

			out.writeInt(newMin);

			out.writeInt(max);

			out.writeInt(rMax);

			out.writeInt(var);

			out.writeInt(speed);

			out.writeDouble(cr);
			out.writeDouble(cg);
			out.writeDouble(cb);

			out.writeInt(strength);

			out.writeByte(r);
			out.writeByte(g);
			out.writeByte(b);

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

	
	// Raises the second value by advance, capped at the third
	public static final void advanceFourth(int advance)
	{
		// Same edit as advanceFirst, applied to data4. A null or short array is reported here and
		// leaves data4 unchanged.
		try
		{
			ByteArrayInputStream dataInputStream = new ByteArrayInputStream(data4);
			DataInputStream dataIn = new DataInputStream(dataInputStream);
			int id = dataIn.readInt();

			int min = dataIn.readInt();
			int max = dataIn.readInt();
			// Capped at the third value from above only. A negative advance is not floored, and
			// the int sum can wrap.
			int newMin = min + advance > max ? max : min + advance;

			int rMax = dataIn.readInt();

			int var = dataIn.readInt();

			int speed = dataIn.readInt();

			double cr = dataIn.readDouble();
			double cg = dataIn.readDouble();
			double cb = dataIn.readDouble();

			int strength = dataIn.readInt();

			byte r = dataIn.readByte();
			byte g = dataIn.readByte();
			byte b = dataIn.readByte();

			dataIn.close();
			dataInputStream.close();

			//Now write out back to byte array
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(outputStream);
			out.writeInt(id);

			out.writeInt(newMin);

			out.writeInt(max);

			out.writeInt(rMax);

			out.writeInt(var);

			out.writeInt(speed);

			out.writeDouble(cr);
			out.writeDouble(cg);
			out.writeDouble(cb);

			out.writeInt(strength);

			out.writeByte(r);
			out.writeByte(g);
			out.writeByte(b);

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
