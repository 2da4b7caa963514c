/*
 * Runs a demo web app in which each request mapping hands the servlet request and response to one
 * of the library's ajax controllers over fixed in-memory data, and returns the string its process
 * call yields. ColorGrid pages five "id;name" color strings, reversed when the order is "desc".
 * ToneSelect turns the Tone constants into options whose text comes from the injected
 * EnumMessageSource. The root path returns the session locale, /report runs a reporting controller
 * from the injected factory, and /fail throws a coded CoreException.
 */
package com.zentanex.example;

import com.draviza.core.exception.impl.CoreException;
import com.zentanex.core.common.entity.AbstractQueryEntity;
import com.zentanex.core.common.entity.SearchResult;
import com.zentanex.sprmvc.ajax.AbstractPaginatedGridAjaxController;
import com.zentanex.sprmvc.ajax.AbstractSelectAjaxController;
import com.zentanex.sprmvc.ajax.AbstractTextAjaxController;
import com.zentanex.sprmvc.ajax.bean.OptionBean;
import com.zentanex.sprmvc.context.EnumMessageSource;
import com.zentanex.sprmvc.reporting.controller.SprmvcReportingWebControllerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Controlador del ejemplo: cada ruta ejecuta un controlador de la librería sobre una lista en memoria.
 */
@Controller
public class ExampleController
{
	/**
	 * Tonos de los colores.
	 */
	public enum Tone
	{
		PRIMARY, SECONDARY
	}

	/**
	 * Colores: id;nombre.
	 */
	private static final List<String> COLORS = Arrays.asList("1;Rojo", "2;Verde", "3;Azul", "4;Naranja",
		"5;Violeta");

	/**
	 * Consulta paginada de colores.
	 */
	private static class ColorQuery extends AbstractQueryEntity
	{
		private static final long serialVersionUID = 1L;
	}

	/**
	 * Grid paginada de colores, en orden inverso con order=desc.
	 */
	private static class ColorGrid extends AbstractPaginatedGridAjaxController<String, ColorQuery>
	{
		@Override
		protected ColorQuery toQuery()
		{
			// The query starts with null fields; doSearch unboxes firstResult and maxResults, so
			// both must be set before it runs.
			return new ColorQuery();
		}

		@Override
		protected SearchResult<String> doSearch(final ColorQuery query)
		{
			// Works on a copy so that reversing never reorders the shared COLORS list for later
			// requests.
			List<String> colors = new ArrayList<String>(COLORS);
			// Only the exact lowercase "desc" reverses; a null or any other order keeps the ids
			// ascending.
			if ("desc".equals(query.getOrder()))
			{
				Collections.reverse(colors);
			}
			// Clamping keeps subList in range: firstResult 10 over 5 colors gives first 5 and an
			// empty page.
			int first = Math.min(query.getFirstResult(), colors.size());
			SearchResult<String> result = new SearchResult<String>();
			// With firstResult 3 and maxResults 10, the page is subList(3, 5), the last two
			// colors.
			result.setResults(colors.subList(first, Math.min(first + query.getMaxResults(), colors.size())));
			// The total counts every color, 5 here, not just the rows of the page.
			result.setNumResults((long) colors.size());
			return result;
		}

		@Override
		protected String beanId(final String bean)
		{
			// "3;Azul" gives the row id "3", and beanToStrings below gives the cells "3" and
			// "Azul".
			return bean.split(";")[0];
		}

		@Override
		protected String[] beanToStrings(final String bean)
		{
			return bean.split(";");
		}
	}

	/**
	 * Select de tonos, con sus textos de los mensajes.
	 */
	private class ToneSelect extends AbstractSelectAjaxController<Tone, String>
	{
		@Override
		protected String toQuery()
		{
			return null;
		}

		@Override
		protected List<Tone> doList(final String query)
		{
			return Arrays.asList(Tone.values());
		}

		@Override
		protected OptionBean beanToSelectBean(final Tone tone)
		{
			OptionBean option = new OptionBean();
			// The submitted value is the constant name, such as "PRIMARY"; reading the outer
			// enumMessageSource field requires ToneSelect to be an inner, non-static class.
			option.setValue(tone.name());
			option.setText(enumMessageSource.getMessage(tone));
			return option;
		}
	}

	@Autowired
	private EnumMessageSource enumMessageSource;

	@Autowired
	private ObjectFactory<SprmvcReportingWebControllerImpl> reportControllers;

	@RequestMapping("/")
	@ResponseBody
	public String text(final HttpServletRequest request, final HttpServletResponse response)
	{
		return new AbstractTextAjaxController()
		{
			@Override
			protected String doCreateText()
			{
				return "Idioma de la sesion: " + getLocale();
			}
		}.process(request, response);
	}

	@RequestMapping("/grid")
	@ResponseBody
	public String grid(final HttpServletRequest request, final HttpServletResponse response)
	{
		return new ColorGrid().process(request, response);
	}

	@RequestMapping("/select")
	@ResponseBody
	public String select(final HttpServletRequest request, final HttpServletResponse response)
	{
		return new ToneSelect().process(request, response);
	}

	@RequestMapping("/report")
	public void report(final HttpServletResponse response)
	{
		// Takes the reporting controller from the factory when the request arrives, then runs its
		// process steps.
		reportControllers.getObject().process();
	}

	@RequestMapping("/fail")
	public String fail()
	{
		// CoreException looks "example.fail" up in the message bundles for the current locale, and
		// uses the code itself as the message when no bundle has it.
		throw new CoreException("example.fail");
	}
}
