// Plain stand-in for the Taobao TAE SDK's User: the account's id, nick and avatar URL
// (MeActivity reads the public fields).
package com.taobao.tae.sdk.model;

public class User {

	public String id;
	public String nick;
	public String avatarUrl;
}
