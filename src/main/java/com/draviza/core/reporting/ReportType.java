package com.draviza.core.reporting;

/**
 * Formats in which a report is written.
 *
 */
public enum ReportType {

	/** PDF document, the default. */
	PDF("pdf", "application/pdf"),
	/** Rows of values separated by ";". */
	CSV("csv", "text/csv");

	private final String fileExtension;

	private final String mimeType;

	ReportType(final String fileExtension, final String mimeType) {
		this.fileExtension = fileExtension;
		this.mimeType = mimeType;
	}

	/**
	 * Tells whether a format value names this type, in any case.
	 * @param value format value, as "pdf"
	 * @return true when the value names this type
	 */
	public boolean is(final String value) {
		return name().equalsIgnoreCase(value);
	}

	public String getFileExtension() {
		return fileExtension;
	}

	/**
	 * Returns the MIME type of the report.
	 * @param userAgent browser that downloads the report
	 * @return MIME type
	 */
	public String getMimeType(final String userAgent) {
		return mimeType;
	}
}
