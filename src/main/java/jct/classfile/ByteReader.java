/*
 * Wraps a DataInputStream to read big-endian signed and unsigned values from a stream or file
 * while counting the bytes consumed. One of the open methods must run before any read. Every read
 * and skip adds to a running count that resetRawByteCount clears, so callers can measure how many
 * bytes a structure took. Read and stream failures are rethrown as the unchecked
 * ClassFileException.
 */
package jct.classfile;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteReader
{

    private DataInputStream fDIS;
    /**
     * Bytes consumed since the last resetRawByteCount.
     */
    private long fRawByteCountRead;
    

    public ByteReader()
    {
    }

    
    public void open(InputStream aInputStream)
    {
	fDIS = new DataInputStream( aInputStream );
    }

    
    public void open(String aFileName)
    {
	try
	{
	    FileInputStream lFileStream = new FileInputStream(aFileName);
	    
	    fDIS  =  new DataInputStream( new BufferedInputStream(lFileStream) );
	}
	catch( Exception e )
	{
	    throw new ClassFileException( e.getMessage() );
	}
    }


    public void close()
    {
	try
	{
	    if ( fDIS != null )
		fDIS.close();
	}
	catch (Exception e)
	{
	    throw new ClassFileException( e.getMessage() );
	}
    }

    
    public int available()
    {
	try
	{
	    return fDIS.available();
	}
	catch( IOException e )
	{
	    // A failure is reported as zero bytes available rather than thrown.
	    return 0;
	}
    }    
    

    public void resetRawByteCount()
    {
	fRawByteCountRead = 0;
    }

    
    public long getRawByteCount()
    {
	return fRawByteCountRead;
    }
    
    
    private int read(int aNumberOfBytes)
    {
	int Result;

	Result = 0;

	// this should throw an exception on an EOF...
	try
	{
	    // Only sizes 1, 2 and 4 are handled; the shown callers pass no other size.
	    switch( aNumberOfBytes )
	    {
	    case 1 :
		Result = fDIS.readByte();
		fRawByteCountRead += 1;
		break;
	    case 2 :
		Result = fDIS.readShort();
		fRawByteCountRead += 2;
		break;
	    case 4 :
		Result = fDIS.readInt();
		fRawByteCountRead += 4;
		break;
	    }
	}
	catch( Exception e )
	{
	    String lMessage = e.getMessage();
	    if (lMessage == null)
		lMessage = "-";

	    // End of stream gives an exception whose message may be null, so the class name is
	    // prefixed to keep the text useful, e.g. "java.io.EOFException, -".
	    throw new ClassFileException(e.getClass().getName() + ", " + lMessage);
	}

	return Result;
    }
    
	
    
    public byte readByte()
    {
	return (byte) read(1);
    }
    
    /**
     * The byte is read sign-extended, so masking with 255 maps e.g. -1 back to 255.
     */
    public int readUnsignedByte()
    {
	// 0.....255...
	return read(1) & 255;
    }

    public short readShort()
    {
	return (short) read(2);
    }

    /**
     * The short is read sign-extended, so masking with 65535 maps e.g. -1 back to 65535.
     */
    public int readUnsignedShort()
    {
	// 0....65535...
	return read(2) & 65535;
    }

    public int readInt()
    {
	return read(4);
    }
    
    public long readLong()
    {
	long Result;

	// The high word is read first; the low word is masked so its sign bit cannot set the upper 32
	// bits, e.g. a low word of -1 gives 0x00000000FFFFFFFF before the OR.
	Result = ( (long) read(4)  <<  32 )  |  ( (long) read(4) & 0xFFFFFFFFL );

	return Result;
    }
    

    public void skip(int aNumberOfBytesToSkip)
    {
	try
	{
	    // Adds the count that skipBytes returns, which is short at the end of the stream.
	    fRawByteCountRead += fDIS.skipBytes( aNumberOfBytesToSkip );
	}
	catch( Exception e )
	{
	    throw new ClassFileException( e.getMessage() );
	}
    }
}
