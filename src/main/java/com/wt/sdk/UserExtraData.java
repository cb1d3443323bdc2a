/*
 * Plain bean for the role data Lua reports; Quick_Bridge fills it, WTUser passes it to
 * SDKSDK.submitExtendData, and LoginTest checks what reaches the channel. The types follow the
 * setters: serverID and vipLevel are ints, while roleLevel, gameGold and power are strings.
 */
package com.wt.sdk;

/**
 * The role data that Lua reports, handed from Quick_Bridge.extendData through WTUser to SDKSDK.submitExtendData.
 */
public class UserExtraData {
	/**
	 * LoginTest shows the channel's result for each value: 2 gives one record marked as a new
	 * role, 3 gives a new-role record and then an update, and 5 gives none.
	 */
	private int dataType;
	private String roleID;
	private String uid;
	private String roleName;
	/**
	 * ROLE's serverID 1001 reaches the channel as serverID=1001.
	 */
	private int serverID;
	private String serverName;
	private String roleLevel;
	private int vipLevel;
	private String legionName;
	private String gameGold;
	private String roleCreateTime;
	private String roleChangeTime;
	/**
	 * Kept as text; LoginTest expects sexID 1 and sexID 0 from Lua to give two different gender
	 * texts at the channel.
	 */
	private String sexID;
	/**
	 * LoginTest expects a report whose JSON lacks power to reach no channel.
	 */
	private String power;

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getLegionName() {
		return legionName;
	}

	public void setLegionName(String legionName) {
		this.legionName = legionName;
	}

	public String getGameGold() {
		return gameGold;
	}

	public void setGameGold(String gameGold) {
		this.gameGold = gameGold;
	}

	public String getRoleCreateTime() {
		return roleCreateTime;
	}

	public void setRoleCreateTime(String roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}

	public void setRoleChangeTime(String roleChangeTime) {
		this.roleChangeTime = roleChangeTime;
	}

	public String getSexID() {
		return sexID;
	}

	public void setSexID(String sexID) {
		this.sexID = sexID;
	}

	public String getPower() {
		return power;
	}

	public void setPower(String power) {
		this.power = power;
	}

	/**
	 * Lua sends no alliance id, so this stays null.
	 */
	public String getAllianceId() {
		return null;
	}

	/**
	 * Lua sends no alliance post id, so this stays null.
	 */
	public String getAlliancePostionId() {
		return null;
	}
}
