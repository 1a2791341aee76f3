/*
 * Keeps a process-wide registry of Container objects, looked up by tag. The holder class creates
 * the single instance lazily on the first getInstance call. That instance owns a copy-on-write
 * list, so the loops that remove or destroy entries iterate over a snapshot and keep going while
 * the list changes. Each destroy method calls the container's destroy before dropping it.
 */
package com.ly.multi.router;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 容器管理器 Container注册在此类上 可根据需要调用实例方法
 */
public class ContainerManager {

    private CopyOnWriteArrayList<Container> containers = new CopyOnWriteArrayList<>();

    private ContainerManager() {
    }

    static class SingletonHolder {
        private static ContainerManager INSTANCE = new ContainerManager();

        private SingletonHolder() {
        }
    }

    public static ContainerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns the backing list itself, so changes made through it change the registry.
     */
    public CopyOnWriteArrayList<Container> getList_container() {
        return containers;
    }

    /**
     * 获取Container 需要指定tag
     */
    public Container getContainer(Object tag) {
        // Returns the first container whose tag equals the argument, or null when none matches.
        for (Container oneContainer : containers) {
            if (oneContainer.getTag().equals(tag)) {
                return oneContainer;
            }
        }
        return null;
    }

    public Container addContainer(Container container) {
        // There is no duplicate check, so adding the same container twice keeps two entries.
        containers.add(container);
        return container;
    }

    public void removeContainer(Container container) {
        containers.remove(container);
    }

    public void removeContainer(Object tag) {
        for (Container oneContainer : containers) {
            if (oneContainer.getTag().equals(tag)) {
                containers.remove(oneContainer);
            }
        }
    }

    public void destroy(Container container) {
        container.destroy();
        removeContainer(container);
    }

    public void destroyByTag(Object tag) {
        // Every matching container in the snapshot is destroyed. The first removeContainer(tag)
        // call already drops all entries with that tag, but later matches are still destroyed.
        for (Container oneContainer : containers) {
            if (oneContainer.getTag().equals(tag)) {
                oneContainer.destroy();
                removeContainer(tag);
            }
        }
    }

    public void destroyAll() {
        for (Container oneContainer : containers) {
            oneContainer.destroy();
        }
        containers.clear();
    }

}
