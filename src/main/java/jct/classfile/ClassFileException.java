/*
 * Unchecked exception the class-file readers throw to report read and stream failures, with the
 * usual RuntimeException constructors.
 */
package jct.classfile;

public class ClassFileException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public ClassFileException()
    {
	super();
    }

    public ClassFileException(String s)
    {
	super(s);
    }

    public ClassFileException(Throwable cause)
    {
	super(cause);
    }

    public ClassFileException(String s, Throwable cause)
    {
	super(s, cause);
    }

}
