/*
 * Holds a serializable configuration built through setters, most of which return this so calls can
 * be chained. The setters for key, code, password, account, channel, mode, protocol, hostname,
 * device name and MAC address return void instead, so a chain has to stop there. The primary and
 * backup server lists ignore entries already present by equals. Many registration values are not
 * fields: they are read on demand from the extras map under fixed keys, and come back as an empty
 * string when the map or the key is absent.
 */
package com.renletro.reader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManagerInfo implements Serializable
{
	/**
	 * Stays null until setExtras, which stores the given map as is rather than merging into it;
	 * the extra-backed getters tolerate the null.
	 */
	private Map extras;

	private String imei;

	private String name;

	private String alias;

	private int timeout;

	private String model;

	private String serial;

	private String vendor;

	private String region;

	private int retryCount = 3;

	private boolean enabled = true;

	private String label = "";

	private String secret = "";

	private String token = "";

	private String key = "";

	private String code = "";

	private String password = "";

	private String account = "";

	private String channel = "";
	private String mode = "";
	private String protocol = "";
	/**
	 * Defaults returned by getSdkVersion and getApiVersion until their setters run.
	 */
	private String sdkVersion = "5.2";
	private String apiVersion = "2.6";

	private boolean debug = false;

	/**
	 * Raw lists whose elements getPrimaryServer casts to ReaderServerInfo, so only that type
	 * should be added.
	 */
	private List servers = new ArrayList();
	private List backupServers = new ArrayList();
	private Map params = new HashMap();

	private String hostname = "";
	private String deviceName = "";
	private String macAddress = "";

	public ManagerInfo setRetryCount( int retryCount )
	{
		this.retryCount = retryCount;
		return this;
	}

	/**
	 * The duplicate check relies on ReaderServerInfo's equals: adding the same server twice leaves
	 * one entry, and the first distinct server added stays at index 0 as the primary.
	 */
	public ManagerInfo addServer( ReaderServerInfo server )
	{
		if( ! servers.contains( server ) )
			servers.add( server );
		return this;
	}

	public ManagerInfo setName( String name )
	{
		this.name = name;
		return this;
	}

	/**
	 * Merges into the existing map, so keys already present take the argument's values; a null
	 * argument makes putAll throw NullPointerException.
	 */
	public ManagerInfo addParams( Map params )
	{
		this.params.putAll( params );
		return this;
	}

	public ManagerInfo setDebug( boolean debug )
	{
		this.debug = debug;
		return this;
	}

	public String getName()
	{
		return this.name;
	}
	public ManagerInfo setTimeout( int timeout )
	{
		this.timeout = timeout;
		return this;
	}

	/**
	 * Same duplicate rule as addServer, applied to the separate backup list.
	 */
	public ManagerInfo addBackupServer( ReaderServerInfo server )
	{
		if( ! backupServers.contains( server ) )
			backupServers.add( server );
		return this;
	}

	public ManagerInfo setAlias( String alias )
	{
		this.alias = alias;
		return this;
	}

	public ManagerInfo setExtras( Map extras )
	{
		this.extras = extras;
		return this;
	}

	public ManagerInfo setEnabled( boolean enabled )
	{
		this.enabled = enabled;
		return this;
	}

	public String getSdkVersion()
	{
		return sdkVersion;
	}

	public ManagerInfo setModel( String model )
	{
		this.model = model;
		return this;
	}

	public String getApiVersion()
	{
		return apiVersion;
	}

	public ManagerInfo setSerial( String serial )
	{
		this.serial = serial;
		return this;
	}

	public String getAlias()
	{
		return alias;
	}

	public int getTimeout()
	{
		return timeout;
	}

	public ManagerInfo setVendor( String vendor )
	{
		this.vendor = vendor;
		return this;
	}

	public ManagerInfo setRegion( String region )
	{
		this.region = region;
		return this;
	}

	public String getModel()
	{
		return model;
	}

	/**
	 * Concatenating with "" stores the text "null" for a null argument, so getSdkVersion never
	 * returns null.
	 */
	public ManagerInfo setSdkVersion( String version )
	{
		this.sdkVersion = "" + version;
		return this;
	}

	public String getSerial()
	{
		return serial;
	}

	/**
	 * Same null-to-"null" conversion as setSdkVersion.
	 */
	public ManagerInfo setApiVersion( String version )
	{
		this.apiVersion = "" + version;
		return this;
	}

	public String getVendor()
	{
		return vendor;
	}

	public ManagerInfo setImei( String imei )
	{
		this.imei = imei;
		return this;
	}

	public String getRegion()
	{
		return region;
	}

	public int getRetryCount()
	{
		return retryCount;
	}

	public ManagerInfo setLabel( String label )
	{
		this.label = label;
		return this;
	}

	public ManagerInfo setSecret( String secret )
	{
		this.secret = secret;
		return this;
	}

	/**
	 * Returns the live map, so changes made through it change this object.
	 */
	public Map getParams()
	{
		return params;
	}

	public ManagerInfo setToken( String token )
	{
		this.token = token;
		return this;
	}

	public boolean isDebug()
	{
		return debug;
	}

	public Map getExtras()
	{
		return extras;
	}

	@Override
	public String toString()
	{
		// Prefers name when it has any character above a space: a name of "  " or null falls back
		// to alias, which may itself be null.
		return name != null && name.trim().length() != 0 ? name : alias;
	}

	public void setKey( String key )
	{
		this.key = key;
	}

	/**
	 * Boxes the primitive field, so the result is never null.
	 */
	public Boolean isEnabled()
	{
		return enabled;
	}

	public void setCode( String code )
	{
		this.code = code;
	}

	/**
	 * Returns null for an empty list; after addServer(a) then addServer(b) it returns a.
	 */
	public ReaderServerInfo getPrimaryServer()
	{
		return	servers.size() > 0 ? ( ReaderServerInfo ) servers.get( 0 ) : null ;
	}

	public void setPassword( String password )
	{
		this.password = password;
	}

	/**
	 * Returns the live list, so callers can add to it without the duplicate check of addServer.
	 */
	public List getServers()
	{
		return servers;
	}

	public void setAccount( String account )
	{
		this.account = account;
	}

	/**
	 * Empties only the backup list; the primary list has no matching clear method.
	 */
	public void clearBackupServers()
	{
		this.backupServers.clear();
	}

	public void setChannel( String channel )
	{
		this.channel = channel;
	}

	public List getBackupServers()
	{
		return backupServers;
	}

	public void setMode( String mode )
	{
		this.mode = mode;
	}

	public String getLabel()
	{
		return label;
	}

	public void setProtocol( String protocol )
	{
		this.protocol = protocol;
	}

	public String getSecret()
	{
		return secret;
	}

	public void setHostname( String hostname )
	{
		this.hostname = hostname;
	}

	public String getToken()
	{
		return token;
	}

	public void setDeviceName( String deviceName )
	{
		this.deviceName = deviceName;
	}

	public String getChannel()
	{
		return channel;
	}

	public String getImei()
	{
		return imei;
	}

	public void setMacAddress( String macAddress )
	{
		this.macAddress = macAddress;
	}

	public String getKey()
	{
		return key;
	}

	public String getCode()
	{
		return code;
	}
	public String getPassword()
	{
		return password;
	}
	public String getAccount()
	{
		return account;
	}
	public String getMode()
	{
		return mode;
	}
	public String getProtocol()
	{
		return protocol;
	}
	public String getHostname()
	{
		return hostname;
	}
	public String getDeviceName()
	{
		return deviceName;
	}
	public String getMacAddress()
	{
		return macAddress;
	}

	/**
	 * Registration is needed once there is an account (getModel) to register under.
	 */
	public boolean isRegisterRequired()
	{
		return model != null && model.length() > 0;
	}

	/** A registration field the app gives in the extras, under the request's key; "" when not given. */
	private String extra( String key )
	{
		// Uses toString so non-string values in extras, such as numbers, come back as text.
		Object value = extras == null ? null : extras.get( key );
		return value == null ? "" : value.toString();
	}

	/**
	 * Each getter from here down reads one fixed key through extra, so it yields "" rather than
	 * null when the app did not supply that key.
	 */
	public String getIdentity() { return extra( "IDENTITY" ); }
	public String getDecryptPhoto() { return extra( "DECRYPT_PHOTO" ); }
	public String getRedisServer() { return extra( "REDIS_SERVER" ); }
	public String getFactoryName() { return extra( "FACTORY_NAME" ); }
	public String getHardwareVersion() { return extra( "HARDWARE_VERSION" ); }
	public String getHardwareModel() { return extra( "HARDWARE_MODEL" ); }
	public String getProductionDate() { return extra( "PRODUCTION_DATE" ); }
	public String getReaderSn() { return extra( "READER_SN" ); }
	public String getSignRandom() { return extra( "SIGN_RANDOM" ); }
	public String getSignature() { return extra( "SIGNATURE" ); }
	public String getCrmSn() { return extra( "CRM_SN" ); }
	public String getAuthCode() { return extra( "AUTH_CODE" ); }
	public String getTerminalSn() { return extra( "TERMINAL_SN" ); }
}
