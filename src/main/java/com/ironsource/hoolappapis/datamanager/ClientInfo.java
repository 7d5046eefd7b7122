/*
 * Holds the publisher, app and device fields that identify one client; callers fill it through the
 * setters and compare two instances with isSameAs.
 */
package com.ironsource.hoolappapis.datamanager;

public class ClientInfo {
	private String appId;
	private String pubId;
	private String buildNumber;
	private String uid;
	private String uidType;
	private String connectionType;
	private String deviceModel;
	private String deviceBrand;
	
	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
	
	public String getPubId() {
		return pubId;
	}

	public void setPubId(String pubId) {
		this.pubId = pubId;
	}
	
	public String getBuildNumber() {
		return buildNumber;
	}

	public void setBuildNumber(String buildNumber) {
		this.buildNumber = buildNumber;
	}
	
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	
	public String getUidType() {
		return uidType;
	}

	public void setUidType(String uidType) {
		this.uidType = uidType;
	}
	
	public String getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(String connectionType) {
		this.connectionType = connectionType;
	}
	
	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}
	
	public String getDeviceBrand() {
		return deviceBrand;
	}

	public void setDeviceBrand(String deviceBrand) {
		this.deviceBrand = deviceBrand;
	}
	
	/**
	 * True only when publisher id, app id, uid, uid type, connection type, device model and device
	 * brand all match by String.equals. The build number is not compared, so two infos that differ
	 * only there count as the same. Every compared field of this object must be set before the
	 * call, while a null field on the other object just yields false.
	 */
	public boolean isSameAs(ClientInfo info){
		return pubId.equals(info.getPubId()) && appId.equals(info.getAppId()) && uid.equals(info.getUid()) &&
				uidType.equals(info.getUidType()) && connectionType.equals(info.getConnectionType()) && 
				deviceModel.equals(info.getDeviceModel()) && deviceBrand.equals(info.getDeviceBrand());
	}

}
