// Plain stand-in for the Umeng update SDK's UpdateResponse: the newer version that was found.
package com.umeng.update;

public class UpdateResponse {

	public final String version;

	public UpdateResponse(String version) {
		this.version = version;
	}
}
