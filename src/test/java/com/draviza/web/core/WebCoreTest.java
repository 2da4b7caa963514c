/*
 * Tests three pieces of the web layer with Spring's mock servlet objects: the exception handler's
 * error view and model, the filter that keeps the user's locale in the session, and the filter
 * that logs request times for matching paths. Each test builds its object directly, calls it once
 * or twice, and checks the outcome through the returned view, the shared session or a captured
 * log.
 */
package com.draviza.web.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draviza.web.core.exception.CustomExceptionHandler;
import com.draviza.web.core.filter.i18n.InternationalizationFilter;
import com.draviza.web.core.filter.log.PerformanceLogFilter;
import com.zentanex.sprmvc.error.GenericErrorBean;

import java.io.StringWriter;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.i18n.SessionLocaleResolver;

public class WebCoreTest {

	@Test
	public void controllerExceptionResolvesToErrorViewWithItsModel() {
		CustomExceptionHandler handler = new CustomExceptionHandler();
		handler.setDefaultErrorView("error");
		// The handler argument is null, so the result must come from the exception alone: its
		// message and class name have to reach the GenericErrorBean stored under the model key
		// "model".
		ModelAndView view = handler.resolveException(new MockHttpServletRequest(), new MockHttpServletResponse(),
			null, new IllegalStateException("boom"));
		assertEquals("error", view.getViewName());
		GenericErrorBean model = (GenericErrorBean) view.getModel().get("model");
		assertEquals("boom", model.getMessage());
		assertEquals(IllegalStateException.class.getName(), model.getType());
	}

	@Test
	public void firstRequestOfASessionStoresItsLocaleOnce() throws Exception {
		InternationalizationFilter filter = new InternationalizationFilter();
		MockHttpServletRequest first = new MockHttpServletRequest();
		first.addPreferredLocale(Locale.FRENCH);
		filter.doFilter(first, new MockHttpServletResponse(), new MockFilterChain());
		MockHttpServletRequest second = new MockHttpServletRequest();
		// Reusing the first request's session puts the second request in the same session, so its
		// German preference must not replace the French locale the first request stored.
		second.setSession(first.getSession());
		second.addPreferredLocale(Locale.GERMAN);
		filter.doFilter(second, new MockHttpServletResponse(), new MockFilterChain());
		assertEquals(Locale.FRENCH, second.getSession().getAttribute(SessionLocaleResolver.LOCALE_SESSION_ATTRIBUTE_NAME));
	}

	@Test
	public void onlyPathsMatchingTheFilterAreLoggedWithTheirTime() throws Exception {
		StringWriter log = new StringWriter();
		// Captures the filter's log4j output in a StringWriter with SimpleLayout, which writes
		// each line as "LEVEL - message".
		Logger.getLogger(PerformanceLogFilter.class).addAppender(new WriterAppender(new SimpleLayout(), log));
		PerformanceLogFilter filter = new PerformanceLogFilter();
		MockFilterConfig config = new MockFilterConfig();
		// Only paths matching the regular expression /app/.* are logged, and /css/site.css is sent
		// through below to show that a request that doesn't match writes nothing.
		config.addInitParameter("url-filter", "/app/.*");
		filter.init(config);
		filter.doFilter(new MockHttpServletRequest("GET", "/app/list"), new MockHttpServletResponse(), new MockFilterChain());
		filter.doFilter(new MockHttpServletRequest("GET", "/css/site.css"), new MockHttpServletResponse(), new MockFilterChain());
		// The whole log must be one line with the path and a millisecond count, such as "INFO -
		// /app/list 3ms", and the log text is used as the failure message.
		assertTrue(log.toString(), log.toString().matches("INFO - /app/list \\d+ms\\s*"));
	}
}
