package com.draviza.core.reporting.engine;

import com.draviza.core.reporting.Parameters;
import com.draviza.core.reporting.ReportType;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/**
 * <strong>Stand-in for the reporting engine</strong>, the renderer that fills a report template, which is
 * not rebuilt here: it writes the report's parameters, one line each, as a PDF document (through Apache
 * PDFBox) or as CSV rows "name;value".
 *
 */
public final class ReportRenderer {

	private ReportRenderer() {
	}

	/**
	 * Writes a report.
	 * @param parameters values of the report
	 * @param type format of the report
	 * @param out stream the report is written to
	 * @throws IOException when the report can't be written
	 */
	public static void render(final Parameters parameters, final ReportType type, final OutputStream out)
		throws IOException {
		if (type == ReportType.CSV) {
			final Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
			for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
				writer.write(parameter.getKey() + ";" + parameter.getValue() + "\r\n");
			}
			writer.flush();
			return;
		}
		try (PDDocument document = new PDDocument()) {
			final PDPage page = new PDPage();
			document.addPage(page);
			try (PDPageContentStream content = new PDPageContentStream(document, page)) {
				content.beginText();
				content.setFont(PDType1Font.HELVETICA, 12);
				content.setLeading(16);
				content.newLineAtOffset(50, 740);
				for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
					content.showText(parameter.getKey() + ": " + parameter.getValue());
					content.newLine();
				}
				content.endText();
			}
			document.save(out);
		}
	}
}
