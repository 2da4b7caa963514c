/*
 * Tests the form, JSON, enum message, listener and request-parameter helpers, together with
 * CoreException, whose message is the text looked up for a code. Tests that set a user locale bind
 * request attributes to the thread through RequestContextHolder, and clearRequest resets them
 * after each test so the locale does not carry into the next one. Error tests compare the exact
 * text of the CoreException message, so they depend on the wording in the message bundles.
 */
package com.zentanex.sprmvc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.draviza.core.exception.impl.CoreException;
import com.draviza.core.utils.CoreUtils;
import com.zentanex.sprmvc.ajax.validate.ValidationBean;
import com.zentanex.sprmvc.context.EnumMessageSource;
import com.zentanex.sprmvc.form.AbstractForm;
import com.zentanex.sprmvc.form.Converter;
import com.zentanex.sprmvc.json.JSONUtil;
import com.zentanex.sprmvc.listener.ServletContextAttributeInitializer;
import com.zentanex.sprmvc.web.util.RequestUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigUtils;
import org.springframework.context.support.StaticMessageSource;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.support.GenericWebApplicationContext;
import org.springframework.web.servlet.i18n.SessionLocaleResolver;

public class SprmvcTest
{
	/**
	 * Minimal form whose toString returns its cells already joined by ";", as AbstractForm
	 * requires, so Converter can split them into grid cells.
	 */
	private static class Row extends AbstractForm
	{
		private static final long serialVersionUID = 1L;

		private final String cells;

		Row(final long id, final String cells)
		{
			setId(id);
			this.cells = cells;
		}

		@Override
		public String toString()
		{
			return cells;
		}
	}

	/**
	 * Runs after every test to drop the request attributes bound to the thread, since
	 * WebCoreUtils.getLocale would otherwise keep finding the French session locale.
	 */
	@After
	public void clearRequest()
	{
		RequestContextHolder.resetRequestAttributes();
	}

	@Test
	public void enumTextComesFromTheMessagesInTheUserLocaleOrIsItsName()
	{
		MockHttpServletRequest request = new MockHttpServletRequest();
		// Puts French in the session attribute that WebCoreUtils.getLocale checks before the
		// thread locale, so the lookup happens in French.
		request.getSession().setAttribute(SessionLocaleResolver.LOCALE_SESSION_ATTRIBUTE_NAME, Locale.FRENCH);
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		StaticMessageSource messages = new StaticMessageSource();
		// The message key is the enum class name, a dot and the constant name, and the text holds
		// an HTML entity that the expected result shows decoded to "&".
		messages.addMessage(TimeUnit.class.getName() + ".SECONDS", Locale.FRENCH, "secondes &amp; plus");
		EnumMessageSource enumMessageSource = new EnumMessageSource();
		enumMessageSource.setMessageSource(messages);
		assertEquals("secondes & plus", enumMessageSource.getMessage(TimeUnit.SECONDS));
		// HOURS has no message, so its constant name comes back instead.
		assertEquals("HOURS", enumMessageSource.getMessage(TimeUnit.HOURS));
	}

	@Test
	public void formsBecomeGridRowsAndRepeatedIdsAreRefused()
	{
		// A form with id 1 and cells "a;b" becomes a row with id "1" and cells ["a","b"];
		// totalResults stays null because convertForm gets only the list.
		assertEquals("{\"rows\":[{\"id\":\"1\",\"cells\":[\"a\",\"b\"]}],\"totalResults\":null}",
			new Converter<Row>().convertForm(Arrays.asList(new Row(1, "a;b"))));
		try
		{
			// Two forms sharing id 1 must make convertForm throw a CoreException whose message
			// names the repeated id.
			new Converter<Row>().convertForm(Arrays.asList(new Row(1, "a"), new Row(1, "b")));
			fail();
		}
		catch (CoreException e)
		{
			assertEquals("Ya existe un ID de fila con el valor 1 agregado a la grid", e.getMessage());
		}
	}

	@Test
	public void jsonConvertsBothWaysAndBadJsonIsACoreException()
	{
		String json = "{\"name\":\"age\",\"value\":\"7\"}";
		// Round trip: parsing into ValidationBean and writing back must give the same JSON text,
		// key order included.
		assertEquals(json, JSONUtil.obj2str(JSONUtil.str2obj(json, ValidationBean.class)));
		try
		{
			// Malformed JSON must come out as a CoreException naming the target class and the
			// input, rather than as the parser's own exception.
			JSONUtil.str2obj("{bad", ValidationBean.class);
			fail();
		}
		catch (CoreException e)
		{
			assertEquals("No se puede convertir en " + ValidationBean.class + " el JSON: {bad", e.getMessage());
		}
	}

	@Test
	public void contextRefreshPutsMessagesAndEnvironmentInTheServletContext()
	{
		MockServletContext servletContext = new MockServletContext();
		GenericWebApplicationContext context = new GenericWebApplicationContext(servletContext);
		// Registers Spring's annotation processors on the context, so annotations on the beans
		// registered next take effect during refresh.
		AnnotationConfigUtils.registerAnnotationConfigProcessors(context);
		context.registerBean("messageSource", StaticMessageSource.class);
		context.registerBean(ServletContextAttributeInitializer.class);
		context.refresh();
		// The message is added only after refresh, so the test passes only if the "msg" map reads
		// the message source at each get rather than copying it.
		context.getBean(StaticMessageSource.class).addMessage("title", Locale.getDefault(), "Ejemplo");
		Map<?, ?> msg = (Map<?, ?>) servletContext.getAttribute("msg");
		assertEquals("Ejemplo", msg.get("title"));
		// A key with no message returns the key itself.
		assertEquals("none", msg.get("none"));
		// The "environment" attribute must equal this machine's host name as CoreUtils reports it.
		assertEquals(CoreUtils.getCurrentHostName(), servletContext.getAttribute("environment"));
	}

	@Test
	public void typedRequestParametersWithTheirDefaults() throws Exception
	{
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("int", "7");
		request.addParameter("long", "8");
		// 29/02/2024 is a leap day; read with dd/MM/yyyy it must give the same Date as 2024-02-29
		// read with yyyy-MM-dd.
		request.addParameter("date", "29/02/2024");
		request.addParameter("flag", "TRUE");
		request.addParameter("unit", "SECONDS");
		request.addParameter("list", "a", "b");
		// Each getter converts the text of its parameter, returning null when the parameter is
		// absent or the given default when one is passed.
		assertEquals(Integer.valueOf(7), RequestUtil.getIntegerParameter(request, "int"));
		assertNull(RequestUtil.getIntegerParameter(request, "none"));
		assertEquals(Integer.valueOf(3), RequestUtil.getIntegerParameter(request, "none", 3));
		assertEquals(Long.valueOf(8), RequestUtil.getLongParameter(request, "long"));
		assertNull(RequestUtil.getLongParameter(request, "none"));
		assertEquals(Long.valueOf(4), RequestUtil.getLongParameter(request, "none", 4L));
		assertEquals("x", RequestUtil.getStringParameter(request, "none", "x"));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-02-29"),
			RequestUtil.getDateParameter(request, "date", "dd/MM/yyyy"));
		// "TRUE" in capitals must still read as true.
		assertEquals(true, RequestUtil.getBooleanParameter(request, "flag", false));
		assertEquals(TimeUnit.SECONDS, RequestUtil.getEnumParameter(request, "unit", TimeUnit.class));
		// A parameter with two values comes back as an array in the order they were added.
		assertArrayEquals(new String[] {"a", "b"}, RequestUtil.getParametersArray(request, "list"));
	}

	@Test
	public void badRequestParametersAreCoreExceptionsWithTheirText()
	{
		MockHttpServletRequest request = new MockHttpServletRequest();
		// "x" is neither a number nor a date, so both getters below must throw a CoreException
		// naming the parameter, the value and, for the date, the format.
		request.addParameter("bad", "x");
		try
		{
			RequestUtil.getLongParameter(request, "bad");
			fail();
		}
		catch (CoreException e)
		{
			assertEquals("El par\u00e1metro bad no es un n\u00famero largo: x", e.getMessage());
		}
		try
		{
			RequestUtil.getDateParameter(request, "bad", "dd/MM/yyyy");
			fail();
		}
		catch (CoreException e)
		{
			assertEquals("El par\u00e1metro bad no es una fecha con formato dd/MM/yyyy: x", e.getMessage());
		}
	}
}
