/*
 * Holds device, app and user details as plain strings and renders them as a small XML document.
 * The public constants give the element names, and writeUsingXMLSerializer writes one child
 * element per field inside a deviceinfo root, using Android's XmlSerializer over an in-memory
 * StringWriter. The full constructor fills thirteen fields. buildNum and makeBy can only be set
 * through their setters. Nothing is validated or cached, so each call to writeUsingXMLSerializer
 * reads the fields as they are at that moment.
 */
package com.renvanor.mpos.entities;

import android.util.Xml;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class DeviceInfo {

	/**
	 * Plain string fields with no checks on format or content; any of them may be null.
	 */
	private String email;
	private String macaddress;
	private String fullName;


	private String country;
	private String language;
	private String wsdlVersion;
	private String installationDate;
	private String deviceName;
	private String deviceOs;
	private String appname;
	private String appPackage;
	private String version;

	/**
	 * userName is filled by the full constructor, but buildNum and makeBy are not, so they stay
	 * null on any new instance until setBuildNo and setMakeBy are called.
	 */
	private String userName;
	private String buildNum;
	private String makeBy;

	/**
	 * Element names for the XML output; each constant supplies both the start and the end tag of
	 * its element, so editing one value renames that element consistently. Some differ from the
	 * field names, e.g. macaddress is written as deviceMacAddress and deviceOs as deviceOS.
	 */
	public static String EMAIL ="email";
	public static String MAC_ADDRESS ="deviceMacAddress";
	public static String FULL_NAME ="fullName";
	public static String COUNTRY ="country";
	public static String LANGUAGE ="language";
	public static String WSDL_VERSION ="wsdlVersion";
	public static String INSTALLATION_DATE ="installationDate";
	public static String DEVICE_NAME ="deviceName";
	public static String DEVICE_OS ="deviceOS";
	public static String APP_NANME ="appName";
	public static String APP_PACKAGE ="appPackage";
	public static String VERSION ="version";

	public static String USER_NAME ="userName";
	public static String BUILD_NO ="buildNum";
	public static String MAKE_BY ="makeBy";

	/**
	 * Name of the root element that wraps every field element in the XML output.
	 */
	public static String DEVICE_INFO="deviceinfo";



	/**
	 * Leaves every field null, so a caller must fill the fields through the setters before
	 * serializing.
	 */
	public DeviceInfo ()
	{

	}
	
	/**
	 * The parameter order is not the field declaration order: fullName comes first, and the ninth
	 * argument is macaddress and the tenth deviceOs. Positional calls must follow this order,
	 * because swapped strings compile without complaint.
	 */
	public DeviceInfo ( String fullName,  String email,  String userName, String appname, String appPackage, String installationDate, String wsdlVersion, String deviceName,
						String macaddress,  String deviceOs,  String country , String language, String version)
	{
		super();
		this.fullName=fullName;
		this.email=email;
		this.userName=userName;
		this.appname=appname;
		this.appPackage=appPackage;
		this.installationDate=installationDate;
		this.wsdlVersion=wsdlVersion;
		this.deviceName=deviceName;
		this.macaddress=macaddress;
		this.deviceOs=deviceOs;
		this.country=country;
		this.language=language;
		this.version=version;
		
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getAppPackage() {
		return appPackage;
	}

	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public String getInstallationDate() {
		return installationDate;
	}

	public void setInstallationDate(String installationDate) {
		this.installationDate = installationDate;
	}

	public String getWsdlVersion() {
		return wsdlVersion;
	}

	public void setWsdlVersion(String wsdlVersion) {
		this.wsdlVersion = wsdlVersion;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getMacaddress() {
		return macaddress;
	}

	public void setMacaddress(String macaddress) {
		this.macaddress = macaddress;
	}

	public String getDeviceOs() {
		return deviceOs;
	}

	public void setDeviceOs(String deviceOs) {
		this.deviceOs = deviceOs;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Reads and writes the buildNum field; the accessor says BuildNo while the XML element name
	 * comes from BUILD_NO, which is "buildNum".
	 */
	public String getBuildNo() {
		return buildNum;
	}

	public void setBuildNo(String buildNum) {
		this.buildNum = buildNum;
	}

	public String getMakeBy() {
		return makeBy;
	}

	public void setMakeBy(String makeBy) {
		this.makeBy = makeBy;
	}

	/**
	 * Prints only wsdlVersion, macaddress, fullName, deviceOs, version and appname. The labels "name"
	 * and "type" stand for fullName and deviceOs.
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [wsdlVersion = "+wsdlVersion+", macaddress = "+macaddress+", name = "+ fullName+", type = "+deviceOs+", version = "+version+", appname = "+appname+"]";
	}

	/**
	 * Builds the whole document in memory and returns it as a string; any exception from the
	 * serializer propagates unchanged to the caller.
	 */
	public String writeUsingXMLSerializer() throws Exception
	{
		// A fresh serializer and writer are made on every call, so calls share no state and each
		// one yields a complete standalone document.
		XmlSerializer xmlSerializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();

		// The output target has to be set before startDocument, because the serializer writes the
		// XML declaration straight to it.
		xmlSerializer.setOutput(writer);

		// start DOCUMENT
		xmlSerializer.startDocument("UTF-8", false);
		// Every tag uses the empty namespace, so the output is unprefixed, e.g.
		// <deviceinfo><fullName>…</fullName><email>…</email>…</deviceinfo>.
		xmlSerializer.startTag("",DEVICE_INFO);
		xmlSerializer.startTag("",FULL_NAME);
		// Values go through text(), which escapes markup characters, so a name such as "A & B" is
		// written as "A &amp; B" and cannot break the structure.
		xmlSerializer.text(this.getFullName());
		xmlSerializer.endTag("",FULL_NAME);


		xmlSerializer.startTag("",EMAIL);
		xmlSerializer.text(this.getEmail());
		xmlSerializer.endTag("",EMAIL);

		xmlSerializer.startTag("",USER_NAME);
		xmlSerializer.text(this.getUserName());
		xmlSerializer.endTag("",USER_NAME);

		xmlSerializer.startTag("",APP_NANME);
		xmlSerializer.text(this.getAppname());
		xmlSerializer.endTag("",APP_NANME);

		xmlSerializer.startTag("",APP_PACKAGE);
		xmlSerializer.text(this.getAppPackage());
		xmlSerializer.endTag("",APP_PACKAGE);

		xmlSerializer.startTag("",VERSION);
		xmlSerializer.text(this.getVersion());
		xmlSerializer.endTag("",VERSION);


		xmlSerializer.startTag("",INSTALLATION_DATE);
		xmlSerializer.text(this.getInstallationDate());
		xmlSerializer.endTag("",INSTALLATION_DATE);

		xmlSerializer.startTag("",WSDL_VERSION);
		xmlSerializer.text(this.getWsdlVersion());
		xmlSerializer.endTag("",WSDL_VERSION);

		xmlSerializer.startTag("",MAC_ADDRESS);
		xmlSerializer.text(this.getMacaddress());
		xmlSerializer.endTag("",MAC_ADDRESS);

		xmlSerializer.startTag("",DEVICE_NAME);
		xmlSerializer.text(this.getDeviceName());
		xmlSerializer.endTag("",DEVICE_NAME);


		xmlSerializer.startTag("",MAC_ADDRESS);
		xmlSerializer.text(this.getMacaddress());
		xmlSerializer.endTag("",MAC_ADDRESS);

		xmlSerializer.startTag("",DEVICE_OS);
		xmlSerializer.text(this.getDeviceOs());
		xmlSerializer.endTag("",DEVICE_OS);


		xmlSerializer.startTag("",COUNTRY);
		xmlSerializer.text(this.getCountry());
		xmlSerializer.endTag("",COUNTRY);

		xmlSerializer.startTag("",LANGUAGE);
		xmlSerializer.text(this.getLanguage());
		xmlSerializer.endTag("",LANGUAGE);

		// buildNum and makeBy are written last; their values come only from the setters, never
		// from the constructor.
		xmlSerializer.startTag("",BUILD_NO);
		xmlSerializer.text(this.getBuildNo());
		xmlSerializer.endTag("",BUILD_NO);

		xmlSerializer.startTag("",MAKE_BY);
		xmlSerializer.text(this.getMakeBy());
		xmlSerializer.endTag("",MAKE_BY);


		// The root end tag must match the root start tag; endDocument then flushes everything into
		// the writer, so the string is read only after it.
		xmlSerializer.endTag("",DEVICE_INFO);
		xmlSerializer.endDocument();

		return writer.toString();
	}

}
