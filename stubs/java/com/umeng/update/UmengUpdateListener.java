// Plain stand-in for the Umeng update SDK's listener: UmengUpdateAgent.forceUpdate reports the
// check's status (0 update, 1 no update) through it.
package com.umeng.update;

public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
