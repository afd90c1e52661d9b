/*
 * Runs when a patch download ends. It hashes the downloaded plugin.apk, and only if that matches
 * the patch's hash does it store the hash and start ClassLoaderEngine for that patch. The
 * manager's patchEnd callback fires whether or not the check passed.
 */
package com.raltator.whlib.dynamic.engine;

import com.raltator.whlib.data.GetPatchsRes.Patch;
import com.raltator.whlib.tools.LOG;

import unnamed.FinishListener;
import unnamed.PluginCache;

class PatchDownloadCallback implements FinishListener {
	private static final String TAG = "PatchDownloadCallback";
	final Patch patch;
	final PatchManger manager;
	PatchDownloadCallback(PatchManger manager,Patch patch) {
		this.manager=manager;
		this.patch=patch;
	}

	@Override
	public void finish() {
		String fileHash = null;
		try {
			// An exception here leaves fileHash null, which is then treated as a mismatch.
			fileHash = PluginCache.getInstance().computeSha1(
					LoaderConfig.PLUGIN_PATH + patch.getId() + "/plugin.apk");
		} catch (Exception exception) {
			LOG.e(TAG, "" + exception);
		}
		if (fileHash != null && fileHash.equals(patch.getHash())) {
			PluginCache.getInstance().storePayKey(manager.activity, patch.getHash());
			ClassLoaderEngine.instance(patch.getId(), patch.getHash(), manager.activity).run();
		} else {
			LOG.e(TAG, "plugin hash mismatch");
		}
		if (manager.patchEnd != null) {
			manager.patchEnd.patchEnd();
		}
	}

}
