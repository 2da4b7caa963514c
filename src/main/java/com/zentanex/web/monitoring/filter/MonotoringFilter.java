/*
 * Blocks web requests while monitored backend components report failures. init loads the status
 * bean and the exclusion and blocking parameters, and must run before doFilter uses them. On a
 * session's first request, doFilter checks every aspect through checkComponent unless the URI is
 * excluded. It stores the outcome in the session attribute "bloquear", then either forwards to the
 * error page with the failed components or continues the chain.
 */
package com.zentanex.web.monitoring.filter;

import com.zentanex.web.monitoring.bean.MonitorBean;
import com.draviza.core.exception.impl.CoreException;
import com.draviza.core.monitoring.jmx.aspect.IMonitoringAspectStatus;
import com.draviza.core.monitoring.jmx.aspect.StringAspectResult;
import com.draviza.core.utils.ApplicationContextProvider;
import com.draviza.monitoring.nagios.jmx.resource.BackendStatusResource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clase que extiende de Filter y que controla el bloqueo de la aplicación en función del estado de
 * sus componentes.
 */
public class MonotoringFilter implements Filter
{

	private static final Logger LOGGER = LoggerFactory.getLogger(MonotoringFilter.class);

	protected static final String STATUS_OK = "RUNNING";

	protected static final String STATUS_ERROR = "ERROR";

	protected static final String STATUS_WARNING = "WARNING";

	protected static final String URL_EXCLUDE = "excluirURLs";

	protected static final String BLOQUEAR = "bloquear";

	protected static final String BLOQUEAR_SI = "S";

	protected static final String BLOQUEAR_NO = "N";

	protected static final String NO_URL = "";

	protected static final int ERROR = 1;

	protected static final int NOERROR = 0;

	private BackendStatusResource backendStatusResource;

	private String[] urlsExclude;

	/**
	 * Must be "S" for a failure to block the session on all later requests; any other value lets
	 * the next request through.
	 */
	private String bloquear;

	/**
	 * Metodo de filtrado de parametrosComponentesAspect.
	 * @param request Parámetro de petición.
	 * @param response Parámetro de respuesta.
	 * @param chain Parámetro de cadena.
	 * @throws IOException Exception IO.
	 * @throws ServletException Exception de servlet.
	 */
	public void doFilter(final ServletRequest request, final ServletResponse response,
		final FilterChain chain) throws IOException, ServletException
	{

		HttpServletRequest req = (HttpServletRequest) request;
		HttpServletResponse res = (HttpServletResponse) response;
		List<MonitorBean> listMonitor = new ArrayList<MonitorBean>();
		// Only set to ERROR by a failed check made during this request, never by the stored
		// session flag.
		int status = NOERROR;

		// si la sesion aun no tiene estado de bloqueo realizamos el proceso de monitorizacion
		if (req.getSession().getAttribute(BLOQUEAR) == null)
		{
			if (backendStatusResource != null)
			{
				int i = 0;
				// Stops at the first fragment found in the URI, so i < urlsExclude.length means
				// the URI matched.
				while (i < urlsExclude.length)
				{
					if (req.getRequestURI().contains(urlsExclude[i].trim()))
					{
						break;
					}
					i++;
				}
				// An empty excluirURLs value splits to [""], which every URI contains; checking
				// element 0 against NO_URL makes that configuration mean "exclude nothing" rather
				// than "exclude everything".
				if (i < urlsExclude.length && !urlsExclude[0].equals(NO_URL))
				{
					LOGGER.debug("La URI esta configurada para que no se monitorice: "
						+ req.getRequestURI());
				}
				else
				{

					List<IMonitoringAspectStatus> aspects = backendStatusResource.getAspects();

					if (aspects != null)
					{

						// Obtener el estado de los componentes configurados en el sistema
						for (IMonitoringAspectStatus aspect : aspects)
						{
							MonitorBean monitor = new MonitorBean();
							Integer componentResult = checkComponent(monitor, aspect);
							// Only failing components are collected, so the error page lists just
							// those.
							if (componentResult == ERROR)
							{
								status = ERROR;
								listMonitor.add(monitor);
							}
						}
					}
				}
			}
			else
			{
				LOGGER.warn("El modulo de monitorizacion no esta configurado.");
			}
		}

		// A session already flagged "S" is forwarded here with an empty listMonitor, because no
		// checks ran.
		if (status == ERROR || BLOQUEAR_SI.equals(req.getSession().getAttribute(BLOQUEAR)))
		{

			if (bloquear.equals(BLOQUEAR_SI))
			{
				req.getSession().setAttribute(BLOQUEAR, BLOQUEAR_SI);
			}
			else
			{
				// With blocking off, the failure is shown once, and "N" lets the session's later
				// requests skip the checks and pass.
				req.getSession().setAttribute(BLOQUEAR, BLOQUEAR_NO);
			}

			if (LOGGER.isWarnEnabled())
			{
				if (status == ERROR)
				{
					LOGGER.warn("Los siguientes componentes no estan operativos");
					for (int i = 0; i < listMonitor.size(); i++)
					{
						LOGGER.warn(listMonitor.get(i).getName());
					}
				}
				else
				{
					LOGGER.warn("Se bloquea el acceso a la aplicacion al estar algun componente"
						+ " no operativo");
				}

			}

			request.setAttribute("listMonitor", listMonitor);
			req.getRequestDispatcher("/MonitoringError.jsp").forward(request, response);
		}
		else
		{
			// Records a healthy first check so that later requests in this session skip
			// monitoring.
			req.getSession().setAttribute(BLOQUEAR, BLOQUEAR_NO);
			if (LOGGER.isDebugEnabled())
			{
				LOGGER.debug("Todos los componentes de la aplicaci\u00f3n estan operativos");
			}
			chain.doFilter(request, response);
		}
	}

	/**
	 * Destroy del Filtro.
	 */
	public void destroy()
	{
	}

	/**
	 * inicializador parametros del filtro.
	 * @param filterConfig config
	 * @throws CoreException excepcion de acceso a backendStatusResource
	 */
	public void init(final FilterConfig filterConfig) throws CoreException, ServletException
	{
		// Startup fails with CoreException if the bean, excluirURLs or bloquear is absent, so
		// doFilter can rely on urlsExclude and bloquear being non-null.
		backendStatusResource = (BackendStatusResource) ApplicationContextProvider
			.getBean("backendStatusResource");
		if (backendStatusResource == null)
		{
			throw new CoreException("monitor.backendStatusResource");
		}
		String listUrlExclude = filterConfig.getInitParameter(URL_EXCLUDE);
		if (listUrlExclude != null)
		{
			// Each entry is trimmed when matched, so "a, b" works.
			urlsExclude = listUrlExclude.split(",");
			bloquear = filterConfig.getInitParameter(BLOQUEAR);
			if (bloquear == null)
			{
				throw new CoreException("monitor.bloquear");
			}
		}
		else
		{
			throw new CoreException("monitor.urlsExclude");
		}
	}

	/**
	 * Returns ERROR if the aspect reports a status not starting with "RUNNING" or throws; a null
	 * result counts as NOERROR and leaves the bean empty.
	 */
	private Integer checkComponent(final MonitorBean monitor,
		final IMonitoringAspectStatus aspect)
	{
		StringAspectResult aspectResult = null;
		Integer res = NOERROR;

		try
		{
			aspectResult = aspect.executeAspectStatus();
			if (aspectResult != null)
			{
				// A prefix test, so a result such as "RUNNING" followed by extra detail still
				// counts as operational.
				if (aspectResult.getAspectResult().startsWith(STATUS_OK))
				{
					monitor.setStatus(STATUS_OK);
				}
				else
				{
					res = MonotoringFilter.ERROR;
					monitor.setStatus(STATUS_ERROR);
				}
				monitor.setName(aspectResult.getAspectName());
			}
		}
		catch (Exception e)
		{
			res = MonotoringFilter.ERROR;
			LOGGER.error("[SumAndAspect.executeAspectStatus] Error checking attribute "
				+ aspect.getAspectName(), e);
			// The name comes from the aspect itself here, since no result object exists to supply
			// it.
			monitor.setName(aspect.getAspectName());
			monitor.setStatus(STATUS_ERROR);
		}
		return res;
	}
}
