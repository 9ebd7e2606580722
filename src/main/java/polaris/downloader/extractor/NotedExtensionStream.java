package polaris.downloader.extractor;

import polaris.downloader.extractor.model.StreamInfo;

// Displayed as the file extension; the note is not shown
class NotedExtensionStream extends StreamInfo {
    private String note;
    public void setNote(String note) {
        this.note = note;
    }
    @Override
    public String getDisplayTitle() {
        // The note is stored but does not affect the displayed title.
        return ExtractorUtils.getExtension(getMimeType(), getUrl());
    }
}
