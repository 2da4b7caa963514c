/*
 * Tests that the reporting controller, run inside a minimal web application context, sends the
 * request's report back as a downloadable attachment. Each test builds a mock request, binds it
 * with a fresh mock response to the current thread, calls process, and then checks the response
 * headers and body. The thread binding is reset after every test so that no request carries over
 * into the next one.
 */
package com.zentanex.sprmvc.reporting.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigUtils;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.support.GenericWebApplicationContext;

public class SprmvcReportingWebControllerImplTest
{
	@After
	public void clearRequest()
	{
		RequestContextHolder.resetRequestAttributes();
	}

	private MockHttpServletResponse download(final MockHttpServletRequest request)
	{
		MockHttpServletResponse response = new MockHttpServletResponse();
		// process takes no arguments, so the controller can only reach this request and response
		// through the thread-bound holder, which must therefore be set before it runs.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request, response));
		GenericWebApplicationContext context = new GenericWebApplicationContext(new MockServletContext());
		// Adds the annotation post-processors, so any annotation-driven injection or lifecycle
		// handling on the controller is applied during refresh.
		AnnotationConfigUtils.registerAnnotationConfigProcessors(context);
		context.registerBean(SprmvcReportingWebControllerImpl.class);
		context.refresh();
		context.getBean(SprmvcReportingWebControllerImpl.class).process();
		return response;
	}

	@Test
	public void csvReportIsAnAttachmentHoldingTheParameters() throws Exception
	{
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("form:city", "Madrid");
		request.addParameter("system_REPORT_FORMAT", "csv");
		request.addParameter("system_REPORT_FILENAME", "cities");
		MockHttpServletResponse response = download(request);
		assertEquals("attachment; filename=\"cities.csv\"", response.getHeader("Content-Disposition"));
		assertEquals("text/csv", response.getContentType());
		// The form: prefix is expected to be dropped from the parameter name, and each CSV row
		// ends with CRLF.
		assertTrue(response.getContentAsString().contains("city;Madrid\r\n"));
	}

	@Test
	public void reportWithoutFormatIsAPdf() throws Exception
	{
		// With no parameters at all, the expected defaults are the file name report and the PDF
		// format.
		MockHttpServletResponse response = download(new MockHttpServletRequest());
		assertEquals("attachment; filename=\"report.pdf\"", response.getHeader("Content-Disposition"));
		// ISO-8859-1 maps every byte to exactly one char, so the binary PDF header can be compared
		// as text.
		assertTrue(new String(response.getContentAsByteArray(), "ISO-8859-1").startsWith("%PDF"));
	}
}
