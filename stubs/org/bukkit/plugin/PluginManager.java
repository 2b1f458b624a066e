// Stand-in written for this plug-in, not Bukkit.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private record Handler(EventPriority priority, Listener listener, Method method) {
	}

	private final Server server;
	private final List<Handler> handlers = new ArrayList<>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/**
	 * The plugin argument is ignored; Bukkit refuses listeners from a plug-in that is not enabled.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Only public methods count; Bukkit also takes private handlers.
		for (Method method : listener.getClass().getMethods()) {
			EventHandler handler = method.getAnnotation(EventHandler.class);
			if (handler != null && method.getParameterCount() == 1) {
				handlers.add(new Handler(handler.priority(), listener, method));
			}
		}
		handlers.sort(Comparator.comparing(Handler::priority));
	}

	public void callEvent(Object event) {
		for (Handler handler : handlers) {
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (ReflectiveOperationException e) {
					// as a server does: the error is printed and the other handlers still run
					server.print("error", handler.method().getName() + " failed: " + (e.getCause() == null ? e : e.getCause()));
				}
			}
		}
	}
}
