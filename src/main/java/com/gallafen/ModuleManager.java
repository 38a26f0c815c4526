/*
 * Keeps a name-to-module registry whose values start as ModuleConfig entries. getModule replaces
 * each entry in place with a built BaseModule the first time it is asked for. Building a module
 * first builds its dependencies recursively, then creates the configured class by reflection. A
 * read-write lock guards the map: lookups share the read lock, and changes and lazy loading take
 * the write lock.
 */
package com.gallafen;

import com.gallafen.bean.ModuleConfig;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ModuleManager {
	public static final String TAG = ModuleManager.class.getSimpleName();
	/**
	 * Each value is a ModuleConfig until that module is built, then the BaseModule itself.
	 */
	private Map<String, Object> modules = new HashMap<String, Object>();
	private ReadWriteLock lock = new ReentrantReadWriteLock(false);
	private AMApplication application;

	public ModuleManager(AMApplication application) {
		this.application = application;
	}

	/**
	 * Returns a new map holding only built modules; names still mapped to a ModuleConfig are left
	 * out.
	 */
	public Map<String, BaseModule> getModules() {

		Map<String, BaseModule> map = new HashMap<String, BaseModule>();
		lock.readLock().lock();
		try {
			for (Iterator iterator = modules.entrySet().iterator(); iterator.hasNext();) {
				Entry<String, Object> entry = (Entry<String, Object>) iterator.next();
				if (entry.getValue() instanceof BaseModule) {
					map.put(entry.getKey(), (BaseModule) entry.getValue());
				}
			}
		} finally {
			lock.readLock().unlock();
		}
		return map;
	}

	public void register(String name, ModuleConfig config) {
		lock.writeLock().lock();
		try {
			modules.put(name, config);
			// Non-delayed modules are requested from the application at once, still under the
			// write lock; delayed ones wait for a later getModule.
			if (!config.isDelay())
				application.getService(name);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.writeLock().unlock();
		}
	}

	public void unregister(String name) {
		lock.writeLock().lock();
		try {
			// A name still holding a ModuleConfig is just dropped, as there is no instance to
			// release.
			Object module = modules.remove(name);
			if (module != null && module instanceof BaseModule)
				((BaseModule) module).releaseModule();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.writeLock().unlock();
		}
	}

	public void releaseAll() {
		lock.writeLock().lock();
		try {
			// Released modules stay in the map, and an exception from one releaseModule ends the
			// loop for the rest.
			for (Iterator iterator = modules.values().iterator(); iterator.hasNext();) {
				Object moduleInfo = iterator.next();
				if (moduleInfo instanceof BaseModule) {
					((BaseModule) moduleInfo).releaseModule();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.writeLock().unlock();
		}
	}

	public BaseModule getModule(String name) {
		lock.readLock().lock();
		BaseModule module = null;
		try {
			Object stored = modules.get(name);
			if (stored == null) {
				return null;
			} else if (stored instanceof BaseModule) {
				return (BaseModule) stored;
			} else if (stored instanceof ModuleConfig) {
				try {
					// upgrade to the write lock while the module is being created
					lock.readLock().unlock();
					lock.writeLock().lock();
					module = loadModule(name);
					return module;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Taking the read lock before dropping the write lock downgrades with no gap
					// and keeps the outer unlock balanced; on failure null is returned.
					lock.readLock().lock();
					lock.writeLock().unlock();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.readLock().unlock();
		}
		return module;
	}

	private BaseModule loadModule(String name) throws Exception {
		Object stored = modules.get(name);
		if (stored == null)
			return null;
		else if (stored instanceof BaseModule) { return (BaseModule) stored; }

		BaseModule module = null;
		if (stored instanceof ModuleConfig) {
			final ModuleConfig config = (ModuleConfig) stored;
			String[] dependModules = config.getDependModules();

			// Dependencies are built and stored before this class is created; a dependency name
			// not in the map is skipped silently.
			for (String key : dependModules) {
				loadModule(key);// 载入依赖模块
			}
			String className = config.getClassName();
			module = createModule(application, name, className);
			if (module != null) {
				modules.put(name, module);
			}
		}
		return module;
	}

	private BaseModule createModule(AMApplication app, String moduleName, String className) throws Exception {
		Class<?> classInstance = Class.forName(className);
		// The class needs a public (AMApplication, String) constructor; if buildModule throws, the
		// ModuleConfig stays in the map.
		Constructor<?> constructor = classInstance.getConstructor(new Class[] { AMApplication.class, String.class });
		BaseModule module = (BaseModule) constructor.newInstance(new Object[] { app, moduleName });
		module.buildModule();
		return module;
	}
}
