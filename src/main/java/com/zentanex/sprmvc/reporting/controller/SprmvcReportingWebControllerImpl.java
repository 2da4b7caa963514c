package com.zentanex.sprmvc.reporting.controller;

import com.draviza.web.core.reporting.AbstractReportingWebController;

import java.util.Enumeration;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.context.ContextLoader;

/**
 * Clase del controlador de informes imoplementada para Spring MVC.
 */
public class SprmvcReportingWebControllerImpl extends AbstractReportingWebController
{

	/**
	 * The getters below return these injected fields exactly as the container provides them.
	 */
	@Autowired
	private HttpServletRequest request;

	@Autowired
	private HttpServletResponse response;

	/**
	 * Instantiates a new sprmvc reporting web controller impl.
	 */
	public SprmvcReportingWebControllerImpl()
	{
	}

	/**
	 * Metodo para realizar lógica post proceso.
	 */
	public void postprocess()
	{

	}

	/**
	 * Metoddo que devuelve el response.
	 * @return response
	 */
	@Override
	public final HttpServletResponse getServletResponse()
	{
		return this.response;
	}

	/**
	 * Metoddo que devuelve el request.
	 * @return request
	 */
	@Override
	public final HttpServletRequest getServletRequest()
	{
		return this.request;
	}

	/**
	 * Publicacion de ultima excepcion.
	 * Permite lanzar una excepción en preprocess/postprocess/getParam()
	 * para mostrar un error en el informe.
	 * @param exception
	 */
	public void publish(final Exception exception)
	{

	}

	/**
	 * Método que devuelve el contexto de servlet.
	 * @return ServletContext
	 */
	@Override
	public final ServletContext getServletContext()
	{
		// The servlet context comes from the web application context bound to the current thread,
		// not from the request.
		return ContextLoader.getCurrentWebApplicationContext().getServletContext();
	}

	/**
	 * Devuelve los nombre de los parámetros del request.
	 * @return Lista de parámetros
	 */
	@Override
	public final Enumeration getRequestParameterNames()
	{
		// Parameter names come directly from the injected request, so they cover whatever the
		// servlet API reports for it.
		return this.request.getParameterNames();
	}

}
