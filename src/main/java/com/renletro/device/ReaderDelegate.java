/*
 * Forwards each overridden call to an instance obtained from the parent type's static factory a,
 * and returns false or null instead when none is held. That instance lives in a static field, so
 * constructing any new object replaces it for every object of this class.
 */
package com.renletro.device;

import android.content.Context;

public final class ReaderDelegate  extends com.newland.c.a_2
{
	private static com.newland.c.a_2 delegate = null;

	public ReaderDelegate( Context context, c config )
	{
		delegate = com.newland.c.a_2.a( context, config );

	}

	@Override
	public void a()
	{
		if( delegate != null )
			delegate.a( );
		// Later calls then do nothing or return false or null until a new object is constructed.
		delegate = null;
	}

	@Override
	public void a( int value )
	{
		if( delegate != null )
			delegate.a( value );
	}

	@Override
	public void a( boolean flag )
	{
		if( delegate != null )
			delegate.a( flag );
	}

	@Override
	public boolean a( byte[] data )
	{
		return delegate != null ? delegate.a(data) : false ;
	}

	@Override
	public boolean b()
	{
		return delegate != null ? delegate.b( ) : false ;
	}

	@Override
	public b c()
	{
		return delegate != null ? delegate.c( ) : null ;
	}

	@Override
	public void d()
	{
		if( delegate != null )
			delegate.d( );
	}

	@Override
	public void e()
	{
		if( delegate != null )
			delegate.e( );
	}

	@Override
	public boolean f()
	{
		return delegate != null ? delegate.f( ) : false ;
	}
}
