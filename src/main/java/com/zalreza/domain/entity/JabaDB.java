/*
 * Remote RMI service that reads and edits persisted records through JPA controllers. There are
 * three kinds of record: one configuration row, a list of configurations and the entities linked
 * to each configuration. Every method creates fresh controllers and copies between persisted
 * objects and RMI objects. Where a try block is present, it rewraps any exception as a
 * ServerException carrying only the message. Deleting a configuration removes its linked entities
 * first.
 */
package com.zalreza.domain.entity;

import com.zalreza.domain.server.JabaServer;

import jaba.entidades.Jabacfg;
import jaba.entidades.Jabaconfig;
import jaba.entidades.Jabaentidade;
import jaba.entidades.JabaentidadePK;
import jaba.entidades.RMIJabaDB;
import jaba.entidades.RMIJabacfg;
import jaba.entidades.RMIJabaconfig;
import jaba.entidades.RMIJabaentidade;
import jaba.jpa.JabacfgJpaController;
import jaba.jpa.JabaconfigJpaController;
import jaba.jpa.JabaentidadeJpaController;

import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;

public class JabaDB extends UnicastRemoteObject implements RMIJabaDB {

    /**
     * The argument is not used; extending UnicastRemoteObject exports the object when it is
     * constructed.
     */
    public JabaDB(JabaServer jabaserver) throws RemoteException {
    }

    @Override
    public RMIJabacfg getJabaCFG() throws RemoteException {
        JabacfgJpaController jpacfg = new JabacfgJpaController();
        Jabacfg jabacfg = jpacfg.findJabacfg(1);
        RMIJabacfg ret = new RMIJabacfg(jabacfg.getIdcfg(),
                jabacfg.getHabilitado(),
                jabacfg.getUserlog1(),
                jabacfg.getUserpas1(),
                jabacfg.getUserlog2(),
                jabacfg.getUserpas2());
        return ret;
    }

    @Override
    public List<RMIJabaconfig> getJabaConfigList() throws RemoteException {
        // Copies each configuration in the order the controller returns them.
        JabaconfigJpaController jpaconfig = new JabaconfigJpaController();
        List<Jabaconfig> configlist = jpaconfig.findJabaconfigEntities();
        List<RMIJabaconfig> ret = new ArrayList<RMIJabaconfig>();
        for (Jabaconfig jabaconfig : configlist) {
            RMIJabaconfig rmiconfig = new RMIJabaconfig(jabaconfig.getIdconfig(),
                    jabaconfig.getHabilitado(),
                    jabaconfig.getBrutoent(),
                    jabaconfig.getBrutosaida(),
                    jabaconfig.getTaraent(),
                    jabaconfig.getTarasaida(),
                    jabaconfig.getPrecisao());
            ret.add(rmiconfig);
        }
        return ret;
    }

    @Override
    public List<RMIJabaentidade> getJabaEntidadeList(Integer idconfig) throws RemoteException {
        JabaentidadeJpaController jpaentidade = new JabaentidadeJpaController();
        List<Jabaentidade> listaE =
                jpaentidade.getEntityManager().createNamedQuery("Jabaentidade.findByIdconfig").setParameter("idconfig", idconfig).getResultList();
        List<RMIJabaentidade> ret = new ArrayList<RMIJabaentidade>();
        for (Jabaentidade jabaentidade : listaE) {
            RMIJabaentidade rmientidade = new RMIJabaentidade(jabaentidade.getJabaentidadePK().getIdconfig(),
                    jabaentidade.getJabaentidadePK().getEntidade());
            ret.add(rmientidade);
        }
        return ret;
    }

    @Override
    public void updateCFG(RMIJabacfg rmicfg) throws RemoteException {
        JabacfgJpaController jpacfg = new JabacfgJpaController();
        try {
            Jabacfg jabacfg = jpacfg.findJabacfg(rmicfg.getIdcfg());
            jabacfg.setHabilitado(rmicfg.getHabilitado());
            jabacfg.setUserlog1(rmicfg.getUserlog1());
            jabacfg.setUserpas1(rmicfg.getUserpas1());
            jabacfg.setUserlog2(rmicfg.getUserlog2());
            jabacfg.setUserpas2(rmicfg.getUserpas2());
            jpacfg.edit(jabacfg);
            System.out.println("updateCFG::" + jabacfg.toString());
        } catch (Exception ex) {
            throw new ServerException(ex.getMessage());
        }
    }

    @Override
    public void insertConfig(RMIJabaconfig rmiconfig) throws RemoteException {
        JabaconfigJpaController jpaConfig = new JabaconfigJpaController();
        Integer novoId = 1; // Id minimo
        // The listing and id calculation run outside the try, so their exceptions reach the caller
        // unwrapped.
        List<Jabaconfig> configlist = jpaConfig.findJabaconfigEntities();
        if (configlist.size() > 0) {
            novoId = configlist.get(configlist.size() - 1).getIdconfig() + 1;
        }
        rmiconfig.setIdconfig(novoId);
        Jabaconfig jabaconfig = new Jabaconfig(rmiconfig.getIdconfig(),
                'S',
                rmiconfig.getBrutoent(),
                rmiconfig.getBrutosaida(),
                rmiconfig.getTaraent(),
                rmiconfig.getTarasaida(),
                rmiconfig.getPrecisao());
        try {
            jpaConfig.create(jabaconfig);
            System.out.println("insertConfig::" + jabaconfig.toString());

        } catch (Exception ex) {
            throw new ServerException(ex.getMessage());
        }
    }

    @Override
    public void updateConfig(RMIJabaconfig rmiconfig) throws RemoteException {
        JabaconfigJpaController jpaConfig = new JabaconfigJpaController();
        try {
            Jabaconfig jabaconfig = jpaConfig.findJabaconfig(rmiconfig.getIdconfig());

            jabaconfig.setHabilitado(rmiconfig.getHabilitado());
            jabaconfig.setBrutoent(rmiconfig.getBrutoent());
            jabaconfig.setBrutosaida(rmiconfig.getBrutosaida());
            jabaconfig.setTaraent(rmiconfig.getTaraent());
            jabaconfig.setTarasaida(rmiconfig.getTarasaida());
            jabaconfig.setPrecisao(rmiconfig.getPrecisao());
            jpaConfig.edit(jabaconfig);

            System.out.println("updateConfig::" + jabaconfig.toString());

        } catch (Exception ex) {
            throw new ServerException(ex.getMessage());
        }

    }

    @Override
    public void deleteConfig(RMIJabaconfig rmiconfig) throws RemoteException {
        JabaconfigJpaController jpaConfig = new JabaconfigJpaController();
        JabaentidadeJpaController jpaEntidade = new JabaentidadeJpaController();
        try {
            Jabaconfig jabaconfig = jpaConfig.findJabaconfig(rmiconfig.getIdconfig());
            System.out.println("deleteConfig::begin::" + jabaconfig.toString());
            // Each linked entity is destroyed before the configuration, so none is left pointing
            // at a removed configuration.
            for (Jabaentidade jabaenti : jabaconfig.getJabaentidadeCollection()) {
                jpaEntidade.destroy(jabaenti.getJabaentidadePK());
                System.out.println("   deleteConfig.loopDelEntidade::" + jabaenti.toString());
            }
            jpaConfig.destroy(jabaconfig.getIdconfig());
            System.out.println("deleteConfig::end::" + jabaconfig.toString());

        } catch (Exception ex) {
            throw new ServerException(ex.getMessage());
        }

    }

    @Override
    public void insertEntidade(RMIJabaentidade rmientidade) throws RemoteException {
        JabaentidadeJpaController jpaEntidade = new JabaentidadeJpaController();
        JabaconfigJpaController jpaConfig = new JabaconfigJpaController();
        Jabaentidade jabaentidade = new Jabaentidade(rmientidade.getIdconfig(), rmientidade.getIdentidade());
        Jabaconfig jabaconfig = jpaConfig.findJabaconfig(rmientidade.getIdconfig());
        jabaentidade.setJabaconfig(jabaconfig);
        try {
            jpaEntidade.create(jabaentidade);
            System.out.println("insertEntidade::" + jabaentidade.toString());

        } catch (Exception ex) {
            throw new ServerException(ex.getMessage());
        }
    }

    @Override
    public void deleteEntidade(RMIJabaentidade rmientidade) throws RemoteException {
        JabaentidadeJpaController jpaEntidade = new JabaentidadeJpaController();
        try {
            // Deletes by the composite key built from idconfig and identidade, without loading the
            // entity first.
            jpaEntidade.destroy(new JabaentidadePK(rmientidade.getIdconfig(),
                    rmientidade.getIdentidade()));
            System.out.println("deleteEntidade::" +
                    rmientidade.getIdconfig().toString() +
                    "," +
                    rmientidade.getIdentidade().toString());
        } catch (Exception ex) {
            throw new ServerException(ex.getMessage());
        }
    }

    @Override
    public void updateEntidade(RMIJabaentidade rmientidade) throws RemoteException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
