/*
 * Stream entry that stores a quality and a codec string and shows the quality as its display
 * title.
 */
package polaris.downloader.extractor;

import polaris.downloader.extractor.model.StreamInfo;

class XhamsterStreamInfo extends StreamInfo {
	private String quality;
	private String codec;
	
	public XhamsterStreamInfo() {
		super();
	}
	
	public void setQuality(String quality) {
		this.quality = quality;
	}
	
	public void setCodec(String codec) {
		this.codec = codec;
	}
	
	@Override
	public String getDisplayTitle() {
		return quality;
	}
}
