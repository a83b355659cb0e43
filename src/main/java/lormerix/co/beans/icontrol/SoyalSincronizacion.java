/*
 * JPA entity for one pending synchronization record in SySincronizaciones. Each record pairs a
 * credential with a group and carries a required boolean operation flag, an optional type string
 * and an optional PIN.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.io.Serializable;

@Entity
@Table(name = "SySincronizaciones")
public class SoyalSincronizacion implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * No generator is declared, so the id must be set before the entity is persisted.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "snc_cod")
    private Long id;

    /**
     * Both the credential and the group links are mandatory, so a record cannot be saved without
     * them.
     */
    @JoinColumn(name = "card_id", referencedColumnName = "id")
    @ManyToOne(optional = false)
    private SoyalCredential credential;

    @JoinColumn(name = "id_group", referencedColumnName = "id_group")
    @ManyToOne(optional = false)
    private SoyalGroup grupo;

    /**
     * A primitive mapped to a non-optional column, so it defaults to false when not set.
     */
    @Column(name = "snc_operacion")
    @Basic(optional = false)
    private boolean operacion;

    @Column(name = "snc_tipo")
    private String tipo;

    /**
     * Nullable, unlike operacion.
     */
    @Column(name = "snc_pin")
    private Integer pin;

    public SoyalSincronizacion() {
    }

    @Override
    public String toString() {
        return "com.innt3gra.inncontrol.beans.Sincronizacion[" + getId() + "]";
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public SoyalCredential getCredential() {
        return credential;
    }

    public void setCredential(SoyalCredential credential) {
        this.credential = credential;
    }

    public SoyalGroup getGrupo() {
        return grupo;
    }

    public void setGrupo(SoyalGroup grupo) {
        this.grupo = grupo;
    }

    public boolean getOperacion() {
        return operacion;
    }

    public void setOperacion(boolean operacion) {
        this.operacion = operacion;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Integer getPin() {
        return pin;
    }

    public void setPin(Integer pin) {
        this.pin = pin;
    }

}
