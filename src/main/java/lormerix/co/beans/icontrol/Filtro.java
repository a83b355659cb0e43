/*
 * JPA entity for one filter row of a Reporte, stored in filtros_reporte with a column, an
 * operator, a value, a display name and alias, two size numbers, an optional Java expression and a
 * constant flag. Filters sort by orden through compare, and identity rests on the generated id.
 */
package lormerix.co.beans.icontrol;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Comparator;

@Entity
@Table(name = "filtros_reporte")
public class Filtro implements Serializable,Comparator<Filtro> {
  private static final long serialVersionUID = 1L;

  @Id
  @Basic(optional = false)
  @Column(name = "fil_id")
  @GeneratedValue(strategy= GenerationType.IDENTITY)
  private Integer id;

  @Basic(optional = false)
  @Column(name = "fil_col")
  private String columna;
  @Basic(optional = false)
  @Column(name = "fil_val")
  private String valor;
  @JoinColumn(name = "rep_id", referencedColumnName = "rep_id")
  @ManyToOne(optional = false,fetch = FetchType.LAZY)
  private Reporte reporte;
  /**
   * Stored as free text; nothing in this entity checks it against a set of operators.
   */
  @Basic(optional = false)
  @Column(name = "fil_operator")
  private String operador;
  /**
   * Nullable in the mapping, unlike the other text columns here, which are all marked optional =
   * false.
   */
  @Column(name = "fil_eval_java")
  private String evalJava;
  
  /**
   * Sort key read by compare, so every filter in a sorted list must have a non-null orden.
   */
  @Column(name = "fil_orden")
  @Basic(optional = false)
  private Integer orden;
  
  @Column(name = "fil_alias")
  @Basic(optional = false)
  private String alias;
  
  @Column(name = "fil_nombre")
  @Basic(optional = false)
  private String nombre;
  
  @Column(name = "fil_len")
  @Basic(optional = false)
  private Integer len;
  
  @Column(name = "fil_size")
  @Basic(optional = false)
  private Integer size;
  
  /**
   * Nullable in the table; getConstante turns null into false.
   */
  @Column(name = "fil_constant")
  private Boolean constante;

  public Filtro() {
  }

  @Override
  public String toString() {
    // Returns a fixed class label with the id in brackets, which shows null before the id is
    // assigned.
    return "com.innt3gra.inncontrol.beans.Filtro[" + id + "]";
  }

  @Override
  public int hashCode() {
    int hash = 0;
    // Uses the id's hash, or 0 before the identity column assigns one, which matches equals
    // treating two null-id filters as equal.
    hash += (id != null ? id.hashCode() : 0);
    return hash;
  }

  @Override
  public boolean equals(Object object) {
    // TODO: Warning - this method won't work in the case the id fields are not set
    if (!(object instanceof Filtro)) {
      return false;
    }
    Filtro other = (Filtro)object;
    if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
      return false;
    }
    return true;
  }

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public String getColumna() {
    return columna;
  }

  public void setColumna(String columna) {
    this.columna = columna;
  }

  public String getValor() {
    return valor;
  }

  public void setValor(String valor) {
    this.valor = valor;
  }

  public Reporte getReporte() {
    return reporte;
  }

  public void setReporte(Reporte reporte) {
    this.reporte = reporte;
  }

  public String getOperador() {
    return operador;
  }

  public void setOperador(String operador) {
    this.operador = operador;
  }

  public String getEvalJava() {
    return evalJava;
  }

  public void setEvalJava(String evalJava) {
    this.evalJava = evalJava;
  }

  public Integer getOrden() {
    return orden;
  }

  public void setOrden(Integer orden) {
    this.orden = orden;
  }

  public String getAlias() {
    return alias;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  public Integer getLen() {
    return len;
  }

  public void setLen(Integer len) {
    this.len = len;
  }

  public String getNombre() {
    return nombre;
  }

  public void setNombre(String nombre) {
    this.nombre = nombre;
  }

  public Integer getSize() {
    return size;
  }

  public void setSize(Integer size) {
    this.size = size;
  }

    @Override
    public int compare(Filtro o1, Filtro o2) {
        // Sorts ascending by orden: orden 2 against 5 gives a negative result, so the filter with
        // 2 comes first. Equal orden gives 0, and a stable sort then keeps the input order.
        return o1.getOrden().compareTo(o2.getOrden());
    }

    public Boolean getConstante() {
        // Never returns null, even though the return type is Boolean, because a null column value
        // reads as false.
        return constante != null ? constante.booleanValue() : false;
    }

    public void setConstante(Boolean constante) {
        this.constante = constante;
    }

}
