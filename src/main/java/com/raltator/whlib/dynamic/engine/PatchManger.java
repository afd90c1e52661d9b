/*
 * Decides whether to fetch a patch. patchCheck() asks PluginCache to request the patch list, and
 * patch() takes the reply, using only the first patch and comparing it with the newest local
 * version directory. If an update is needed, it locks the page and downloads, and
 * PatchDownloadCallback finishes the work. Otherwise, or on a failed or empty reply, it calls
 * patchEnd directly.
 */
package com.raltator.whlib.dynamic.engine;

import android.os.Handler;

import com.raltator.whlib.BaseActivity;
import com.raltator.whlib.data.GetPatchsRes;
import com.raltator.whlib.data.GetPatchsRes.Patch;
import com.raltator.whlib.network.ResultNetworkInfo;
import com.raltator.whlib.tools.LOG;

import unnamed.PluginCache;

public class PatchManger {
	
	private static final String TAG = "PatchManger";
	BaseActivity	  activity;
	private Handler handler;
	
	/**
	 * Shared with PatchDownloadCallback, which calls it after a download; may be null.
	 */
	PatchEnd patchEnd;
    
	public PatchManger(BaseActivity activity,Handler handler){
		this.activity = activity;
		this.handler = handler;
	}
	private void downloadPatch(Patch patch) {
		PluginCache.getInstance().downloadPlugin(patch.getUrl(), LoaderConfig.PLUGIN_PATH + patch.getId() + "/", new PatchDownloadCallback(this,patch));
	}

	private void patchDeal(Patch patch) {
		
		String local_id = PluginCache.getInstance().findLatestVersionDir(LoaderConfig.PLUGIN_PATH);

		String server_id = patch.getId();

		try {
			// An empty server id locks the page without downloading or calling patchEnd.
			if ("".equals(server_id)) {
				PluginCache.getInstance().lockPage(activity);
			} else {
				int serverId = Integer.parseInt(server_id);
				int localId = Integer.parseInt(local_id);
				
				String localHash=PluginCache.getInstance().computeSha1(LoaderConfig.PLUGIN_PATH+local_id+"/plugin.apk");
				LOG.e("apk hash", localHash);

				String serverHash = patch.getHash();

                /*服务器版本号不大于本地，且版本号不同或hash相同时无需更新；否则更新补丁*/
				if (serverId <= localId
						&& (localId != serverId || localHash.equals(serverHash))) {
					if (patchEnd!=null) {
						patchEnd.patchEnd();
					}
				} else {
					PluginCache.getInstance().lockPage(activity);
					downloadPatch(patch);
				}
			}

		} catch (Exception exception) {
			// A non-numeric id or a hashing failure ends here and is only logged, so patchEnd is
			// not called on this path.
			LOG.e(TAG, ""+exception);
		}

	}

	public void patch(GetPatchsRes res,PatchEnd patchEnd) {
	    this.patchEnd = patchEnd;
		if (res.head.code ==ResultNetworkInfo.RESULT_SUCCESS.getValue() && res.body.patchList != null
				&& res.body.patchList.size() > 0) {
			
			Patch patch = res.body.patchList.get(0);
			
			patchDeal(patch);
		} else {
			if(patchEnd!=null){
				patchEnd.patchEnd();
			}
		}
	}
	public void patchCheck(){
		PluginCache.getInstance().requestPatches(activity,handler);
	}

	public interface PatchEnd {
	    public void patchEnd();
	}
}
