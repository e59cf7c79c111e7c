/*
 * Keeps one saved integer in an RMS record store through a lazily created singleton. The first
 * getInstance call opens the store named by Config. It adds the default 0 as a record if the store
 * is empty, or reads record 1 otherwise, and then closes the store; setValue rewrites that record.
 * The store is opened and closed around each access. Any failure while reading or writing is
 * swallowed, which leaves the value in memory as it was.
 */
package com.valroto.jiang;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.Config;

/**
 * 存档数据
 */
public final class SaveData {
	/** 单例对象 */
	private static SaveData instance = null;
	/** 存档数值 */
	private int value = 0;
	/** 存档名 */
	private String storeName = "zhiwudazjiangshi";
	/** RMS 存储对象 */
	private RecordStore store = null;

	/** 获取单例对象 */
	public static SaveData getInstance() {
		if (instance == null) {
			instance = new SaveData();
			SaveData sd = instance;
			sd.openStore();
			try {
				// An empty store gets a record holding the current value, 0 at this point, so
				// later reads of record 1 find it.
				if (sd.getStore().getNumRecords() == 0) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					DataOutputStream dos = new DataOutputStream(baos);
					dos.writeInt(sd.value);
					byte[] bs = baos.toByteArray();
					sd.getStore().addRecord(bs, 0, bs.length);
				} else {
					byte[] b = sd.getStore().getRecord(1);
					ByteArrayInputStream bais = new ByteArrayInputStream(b);
					DataInputStream dis = new DataInputStream(bais);
					sd.value = dis.readInt();
				}
			} catch (Exception e) {

			} finally {
				sd.closeStore();
			}
		}
		return instance;
	}

	/** 构造函数 */
	private SaveData() {
		// The name comes from Config's store name, replacing the field default; openStore rejects
		// names shorter than 2 characters.
		storeName = Config.getInstance().getStoreName();
	}

	/** 打开存储区 */
	private void openStore() {
		// Throws rather than opening a store with a missing or one-character name; the exception
		// escapes both getInstance and setValue because they call this outside their try blocks.
		if (storeName == null || storeName.length() < 2) {
			throw new IllegalArgumentException(
					"Rms 库名未设置 或者 库名长度 <2");
		} else {
			if (store == null) {
				try {
					store = RecordStore.openRecordStore(storeName, true);
				} catch (RecordStoreException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 关闭存储区 */
	private void closeStore() {
		if (store != null) {
			try {
				store.closeRecordStore();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
			// Clearing the field lets getStore and openStore reopen the store later.
			store = null;
		}
	}

	/** 获取存储区对象 */
	private RecordStore getStore() {
		if (store == null) {
			openStore();
		}
		return store;
	}

	/** 取得存档值 */
	public final int getValue() {
		return value;
	}

	/** 设置存档值 */
	public final void setValue(int value) {
		// Values of 27 or more are ignored: they are neither stored nor kept in memory.
		if (value >= 27)
			return;
		this.value = value;
		SaveData sd = this;
		sd.openStore();
		try {
			// The value is written through DataOutputStream as a 4-byte int. It is added as a new
			// record if the store is empty, and otherwise overwrites record 1.
			if (sd.getStore().getNumRecords() == 0) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				dos.writeInt(sd.value);
				byte[] bs = baos.toByteArray();
				sd.getStore().addRecord(bs, 0, bs.length);
			} else {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				dos.writeInt(sd.value);
				byte[] bs = baos.toByteArray();
				sd.getStore().setRecord(1, bs, 0, bs.length);
			}
		} catch (Exception e) {

		} finally {
			sd.closeStore();
		}
	}

}
