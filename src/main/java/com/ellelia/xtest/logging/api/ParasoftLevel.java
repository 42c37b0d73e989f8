package com.ellelia.xtest.logging.api;

/**
 * Level of a log record, with the number that handlers switch on.
 */
public final class ParasoftLevel
{
  public static final ParasoftLevel DEBUG = new ParasoftLevel( "DEBUG", 8 );

  public static final ParasoftLevel WARN = new ParasoftLevel( "WARN", 32 );

  public static final ParasoftLevel ERROR = new ParasoftLevel( "ERROR", 64 );


  private ParasoftLevel( String sName, int iLevel )
  {
    _sName = sName;
    _iLevel = iLevel;
  }


  public String getName()
  {
    return _sName;
  }


  public int getLevel()
  {
    return _iLevel;
  }


  private final String _sName;

  private final int _iLevel;
}
