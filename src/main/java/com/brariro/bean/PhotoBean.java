/*
 * Represents one picture, local or network, that can be checked or marked for deletion. Identity
 * rests on originalPath alone: equals and hashCode ignore the three flags and networkId.
 * Collections therefore treat two beans with the same path as one item, whatever their state.
 */
package com.brariro.bean;

import java.io.Serializable;

/**
 * 图片对象
 */
public class PhotoBean implements Serializable {

	private static final long serialVersionUID = 238005844184373366L;

	private String originalPath;  //原始路径
	private boolean deleteFlag;   //图片删除标志
	private boolean checkFlag;    //选择图片标志
	private boolean networkFlag;  //网络图片标识
	private String networkId;     //网络图片id

	public PhotoBean() {
	}

	/**
	 * The shorter constructors leave the flags they do not take false and networkId null.
	 */
	public PhotoBean(String originalPath) {   //构造函数重载
		super();
		this.originalPath = originalPath;
	}

	public PhotoBean(String originalPath, boolean deleteFlag) {
		super();
		this.originalPath = originalPath;
		this.deleteFlag = deleteFlag;
	}

	public PhotoBean(String originalPath, boolean deleteFlag, boolean checkFlag) {
		super();
		this.originalPath = originalPath;
		this.deleteFlag = deleteFlag;
		this.checkFlag = checkFlag;
	}

	public PhotoBean(String originalPath, boolean deleteFlag, boolean checkFlag, boolean networkFlag, String networkId) {
		super();
		this.originalPath = originalPath;
		this.deleteFlag = deleteFlag;
		this.checkFlag = checkFlag;
		this.networkFlag = networkFlag;
		this.networkId = networkId;
	}

	/**
	 * Two beans are equal when both paths are null or the path strings are equal. For example,
	 * "a.jpg" with checkFlag true equals "a.jpg" with checkFlag false. The getClass test means a
	 * subclass instance never equals a plain PhotoBean.
	 */
	@Override
	public boolean equals(Object obj) {   //判断两PhotoBean对象是否相同
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		PhotoBean other = (PhotoBean) obj;
		if (originalPath == null) {
			if (other.originalPath != null) {
				return false;
			}
		} else if (!originalPath.equals(other.originalPath)) {
			return false;
		}
		return true;
	}

	public String getNetworkId() {
		return networkId;
	}

	public String getOriginalPath() {
		return originalPath;
	}

	/**
	 * Keeps the equals contract by hashing only originalPath: 31 * 1 + path.hashCode(), or 31 for
	 * a null path. Changing originalPath while the bean sits in a HashSet or as a HashMap key
	 * leaves it in the wrong bucket.
	 */
	@Override
	public int hashCode() {   //与equals一致，只按原始路径计算
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((originalPath == null) ? 0 : originalPath.hashCode());
		return result;
	}

	public boolean isCheckFlag() {
		return checkFlag;
	}

	public boolean isDeleteFlag() {
		return deleteFlag;
	}

	public boolean isNetworkFlag() {
		return networkFlag;
	}

	public void setCheckFlag(boolean checkFlag) {
		this.checkFlag = checkFlag;
	}

	public void setDeleteFlag(boolean deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public void setNetworkFlag(boolean networkFlag) {
		this.networkFlag = networkFlag;
	}

	public void setNetworkId(String networkId) {
		this.networkId = networkId;
	}

	public void setOriginalPath(String originalPath) {
		this.originalPath = originalPath;
	}

	@Override
	public String toString() {
		return "PhotoBean [originalPath=" + originalPath + ", deleteFlag="
				+ deleteFlag + ", checkFlag=" + checkFlag + ", networkFlag="
				+ networkFlag + ", networkId=" + networkId + "]";
	}

}
